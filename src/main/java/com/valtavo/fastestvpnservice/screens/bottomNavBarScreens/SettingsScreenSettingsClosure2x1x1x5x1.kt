package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsScreenSettingsClosure2x1x1x5x1 (
    private val settingsStringDelegate: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        settingsStringDelegate.value = it
    }
}
