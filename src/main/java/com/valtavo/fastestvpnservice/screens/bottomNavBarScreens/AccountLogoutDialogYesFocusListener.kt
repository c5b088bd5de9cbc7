/*
 * Focus callback that copies the focused element's isFocused flag into isYesFocused, so readers of
 * that state recompose when focus moves.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class AccountLogoutDialogYesFocusListener(
    private val isYesFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        isYesFocused.value = focusState.isFocused
    }
}
