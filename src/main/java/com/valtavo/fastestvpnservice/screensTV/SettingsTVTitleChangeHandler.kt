package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class SettingsTVTitleChangeHandler(
    private val settingsString: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(s: String) {
        settingsString.value = s
    }
}
