/*
 * Fills the launch switch's thumb slot with no content.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.Composable

internal object SettingsLaunchSwitchThumb {
    // Renders nothing
    @Composable
    operator fun invoke() {
    }
}
