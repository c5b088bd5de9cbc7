package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenKtClosure {
    // Renders nothing
    @Composable
    operator fun invoke() {
    }
}
