/*
 * Opens the theme sheet on any tap of its row; the tap position is not used.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class SettingsThemeRowTapHandler(
    private val isThemeSheetOpen: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        isThemeSheetOpen.value = true
    }
}
