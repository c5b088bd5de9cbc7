package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SettingsScreenLaunchDialogClosure1x1x1x2x1 (
    private val isButtonFocused1Delegate: MutableState<Boolean>
) : Function1<FocusState, Unit> {

    override fun invoke(it: FocusState) {
        isButtonFocused1Delegate.value = it.isFocused
    }
}
