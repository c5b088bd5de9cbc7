package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SettingsScreenLaunchDialogClosure1x1x1x4x1 (
    private val isButtonFocused2Delegate: MutableState<Boolean>
) : Function1<FocusState, Unit> {

    override fun invoke(it: FocusState) {
        isButtonFocused2Delegate.value = it.isFocused
    }
}
