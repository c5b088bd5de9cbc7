/*
 * Mirrors the Allow button's focus into shared state, writing true while focused and false
 * otherwise, so the dialog can restyle it.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SettingsLaunchDialogAllowFocusListener (
    private val isAllowFocused: MutableState<Boolean>
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        isAllowFocused.value = focusState.isFocused
    }
}
