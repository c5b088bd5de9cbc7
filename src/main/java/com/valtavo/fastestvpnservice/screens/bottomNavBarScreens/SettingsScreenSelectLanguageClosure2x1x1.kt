package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class SettingsScreenSelectLanguageClosure2x1x1(
    private val isLanguageSheetOpenDelegate: MutableState<Boolean>
) : Function1<Offset, Unit> {

    override fun invoke(it: Offset) {
        isLanguageSheetOpenDelegate.value = true
    }
}
