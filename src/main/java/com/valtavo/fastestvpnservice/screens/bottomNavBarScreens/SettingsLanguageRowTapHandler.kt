/*
 * Opens the language sheet on any tap by setting the shared flag; the tap position is ignored.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class SettingsLanguageRowTapHandler(
    private val isLanguageSheetOpen: MutableState<Boolean>
) : Function1<Offset, Unit> {

    override fun invoke(offset: Offset) {
        isLanguageSheetOpen.value = true
    }
}
