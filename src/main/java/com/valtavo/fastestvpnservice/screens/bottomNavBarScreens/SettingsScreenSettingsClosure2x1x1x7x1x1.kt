package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsScreenSettingsClosure2x1x1x7x1x1(
    private val isLaunchedDelegate: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        isLaunchedDelegate.value = false
    }
}
