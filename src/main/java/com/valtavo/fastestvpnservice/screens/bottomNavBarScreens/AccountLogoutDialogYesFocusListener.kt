package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class AccountLogoutDialogYesFocusListener(
    private val isButtonFocused2: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        isButtonFocused2.value = focusState.isFocused
    }
}
