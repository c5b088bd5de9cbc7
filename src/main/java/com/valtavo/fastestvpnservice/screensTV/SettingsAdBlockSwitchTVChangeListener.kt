/*
 * Applies a new ad-block choice. It writes the value to the switch state and to preferences. When
 * isConnect is 1 or 2, it also stops the VPN and starts it again 500 ms later through a Handler.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.os.Handler
import android.util.Log
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil

internal class SettingsAdBlockSwitchTVChangeListener(
    private val basePreferenceHelper: BasePreferenceHelper,
    private val isConnect: Int?,
    private val vpnConnectionsUtil: VPNConnectionsUtil,
    private val isSwitch: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        isSwitch.value = checked
        basePreferenceHelper.saveAdBlockState(checked)
        // A null isConnect, or any other value, only stores the setting and leaves the VPN as it
        // is.
        if (isConnect != null && (isConnect == 2 || isConnect == 1)) {
            Log.d("isConnect_State_vpn", "stopVPN")
            vpnConnectionsUtil.stopVpn()
            // Restart the VPN shortly after stopping it so the new setting applies.
            Handler().postDelayed({
                vpnConnectionsUtil.startVpn()
            }, 500L)
        }
    }
}
