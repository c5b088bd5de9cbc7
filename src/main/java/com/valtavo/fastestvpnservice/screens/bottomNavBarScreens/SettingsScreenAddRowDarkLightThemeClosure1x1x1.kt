package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class SettingsScreenAddRowDarkLightThemeClosure1x1x1(
    private val isThemeSheetOpen: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        isThemeSheetOpen.value = true
    }
}
