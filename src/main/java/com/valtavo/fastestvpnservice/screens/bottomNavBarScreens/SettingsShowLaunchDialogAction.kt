package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsShowLaunchDialogAction(
    private val isLaunchedDelegate: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        isLaunchedDelegate.value = true
    }
}
