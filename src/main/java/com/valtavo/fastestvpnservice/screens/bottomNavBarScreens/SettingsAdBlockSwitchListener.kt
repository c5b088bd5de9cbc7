/*
 * Applies the ad-block switch: it stores the new state, and if the VPN is connected or connecting,
 * it stops the VPN and starts it again 500 ms later. It relies on the global vpnConnectionsUtil
 * that Home sets.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.os.Handler
import android.util.Log
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

internal class SettingsAdBlockSwitchListener(
   private val basePreferenceHelper: BasePreferenceHelper,
   private val isConnect: Int?,
   private val isSwitch: MutableState<Boolean>
) : Function1<Boolean, Unit> {

   override fun invoke(isChecked: Boolean) {
      isSwitch.value = isChecked
      basePreferenceHelper.saveAdBlockState(isChecked)
      if (isConnect == 2 || isConnect == 1) {
         Log.d("isConnect_State_vpn", "stopVPN")
         vpnConnectionsUtil.stopVpn()
         // Handler() binds to the calling thread's Looper, so this must run on a thread that has
         // one, such as the main thread.
         Handler().postDelayed(
            { vpnConnectionsUtil.startVpn() },
            500
         )
      }
   }
}
