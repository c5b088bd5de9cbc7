/*
 * Reacts to the launch switch: turning it off, or on with overlay permission in place, updates the
 * shared switch state and saves it.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

internal class SettingsLaunchSwitchListener(
    private val context: Context,
    private val onClick: () -> Unit,
    private val basePreferenceHelper: BasePreferenceHelper,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(
                    context,
                )
            ) {
                // On API 29 and above without overlay permission, the switch is left unchanged and
                // the callback is run instead.
                onClick()
            } else {
                isSwitch.value = true
                basePreferenceHelper.saveLaunchState(true)
            }
        } else {
            isSwitch.value = false
            basePreferenceHelper.saveLaunchState(false)
        }
    }
}
