package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsScreenAddRowSettingsSmartClosure9x1x1x1x2x1(
    private val searchText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        searchText.value = it
    }
}
