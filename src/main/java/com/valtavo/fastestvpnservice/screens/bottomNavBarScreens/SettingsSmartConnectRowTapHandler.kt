/*
 * Decides on tap whether to open the smart connect sheet: always when constructed with
 * isSheetShown true, otherwise only if the shared switch state is on.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.isSwitchMutable

internal class SettingsSmartConnectRowTapHandler(
    private val isSheetShown: Boolean,
    private val isSmartSheetOpen: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        isSmartSheetOpen.value = if (isSheetShown) {
            true
        } else {
            isSwitchMutable.value
        }
    }
}
