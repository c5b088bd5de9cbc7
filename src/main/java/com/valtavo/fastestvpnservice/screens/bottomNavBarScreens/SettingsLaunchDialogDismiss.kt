package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsLaunchDialogDismiss(
    private val isLaunchedDelegate: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        isLaunchedDelegate.value = false
    }
}
