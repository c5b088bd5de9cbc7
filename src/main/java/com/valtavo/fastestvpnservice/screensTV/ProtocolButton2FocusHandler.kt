/*
 * Focus listener that copies the second protocol button's focus into shared state, so readers
 * recompose when focus moves.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ProtocolButton2FocusHandler(private val isButtonFocused2State: MutableState<Boolean>) :
    (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        isButtonFocused2State.value = it.isFocused
    }
}
