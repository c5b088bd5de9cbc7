package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsLanguageChangeHandler (
    private val settingsStringDelegate: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        settingsStringDelegate.value = it
    }
}
