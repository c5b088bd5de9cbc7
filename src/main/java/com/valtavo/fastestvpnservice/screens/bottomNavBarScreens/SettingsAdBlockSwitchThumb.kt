/*
 * An empty composable, so nothing is drawn where it is used.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.Composable

internal object SettingsAdBlockSwitchThumb {
    // Renders nothing
    @Composable
    operator fun invoke() {
    }
}
