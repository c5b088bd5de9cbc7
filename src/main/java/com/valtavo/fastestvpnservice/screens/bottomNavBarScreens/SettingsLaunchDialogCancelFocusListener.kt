/*
 * Mirrors the cancel button's focus into shared state, true while focused and false otherwise, on
 * every focus change.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SettingsLaunchDialogCancelFocusListener (
    private val isCancelFocused: MutableState<Boolean>
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        isCancelFocused.value = focusState.isFocused
    }
}
