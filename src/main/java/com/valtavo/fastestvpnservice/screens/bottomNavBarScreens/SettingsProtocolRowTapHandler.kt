/*
 * Opens the protocol sheet on any tap of its row, whatever the tap position.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class SettingsProtocolRowTapHandler(
    private val isSheetOpen: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        isSheetOpen.value = true
    }
}
