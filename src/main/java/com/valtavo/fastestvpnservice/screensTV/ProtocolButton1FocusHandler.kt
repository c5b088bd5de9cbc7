/*
 * Focus listener that copies the first protocol button's focus into shared state, so readers
 * recompose when focus moves.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ProtocolButton1FocusHandler(private val isButtonFocused1State: MutableState<Boolean>) :
    (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        isButtonFocused1State.value = it.isFocused
    }
}
