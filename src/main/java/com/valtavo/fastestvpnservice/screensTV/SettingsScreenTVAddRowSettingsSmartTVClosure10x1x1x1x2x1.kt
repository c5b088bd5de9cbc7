package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class SettingsScreenTVAddRowSettingsSmartTVClosure10x1x1x1x2x1(private val searchText1: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        searchText1.value = it
    }
}
