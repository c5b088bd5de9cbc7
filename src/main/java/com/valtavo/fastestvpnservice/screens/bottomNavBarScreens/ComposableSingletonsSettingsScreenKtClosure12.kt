package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenKtClosure12 {
    // Renders nothing
    @Composable
    operator fun invoke() {
    }
}
