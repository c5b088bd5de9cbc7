/*
 * Focus callback that copies the focused element's isFocused flag into isNoFocused, so readers of
 * that state recompose when focus moves.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class AccountLogoutDialogNoFocusListener(private val isNoFocused: MutableState<Boolean>): Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        isNoFocused.value = focusState.isFocused
    }

}
