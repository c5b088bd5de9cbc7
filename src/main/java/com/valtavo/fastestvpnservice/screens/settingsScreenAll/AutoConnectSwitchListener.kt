/*
 * Handles a toggle of the auto-connect switch. The new value goes into the local state, the saved
 * preferences and a shared state, and then the background service is started or stopped to match
 * it.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.utils.AutoConnectService

// Saves the auto-connect switch state and starts or stops the service accordingly.
internal class AutoConnectSwitchListener(
    private val basePreferenceHelper: BasePreferenceHelper,
    private val context: Context,
    private val isSwitch: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        isSwitch.value = it
        basePreferenceHelper.saveAutoConnectState(isSwitch.value)
        // Copies the value into the shared isSwitchMutable state. AutoConnectWifiItemContent reads
        // that state for every Wi-Fi row, so the rows follow this switch.
        isSwitchMutable.value = isSwitch.value
        if (isSwitch.value) {
            // From Android 8.0 on, a service started this way must soon call startForeground.
            // Older versions use a plain start instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("autoconnect_state", "startForegroundService")
                context.startForegroundService(
                    Intent(
                        context,
                        AutoConnectService::class.java
                    )
                )
            } else {
                Log.d("autoconnect_state", "startService")
                context.startService(Intent(context, AutoConnectService::class.java))
            }
        } else {
            context.stopService(Intent(context, AutoConnectService::class.java))
        }
    }
}
