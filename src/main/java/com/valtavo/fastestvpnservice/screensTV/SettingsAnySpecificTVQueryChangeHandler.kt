package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class SettingsAnySpecificTVQueryChangeHandler(private val searchText1: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        searchText1.value = it
    }
}
