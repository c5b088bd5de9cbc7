package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class SettingsScreenTVSettingsTVClosure3x1x1x3x1(
    private val settingsString: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(s: String) {
        settingsString.value = s
    }
}
