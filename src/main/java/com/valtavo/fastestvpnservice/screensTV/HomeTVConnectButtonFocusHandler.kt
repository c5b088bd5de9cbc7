/*
 * Copies the connect button's focus into a shared boolean state, so anything reading that state
 * redraws when focus moves onto or off the button.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class HomeTVConnectButtonFocusHandler(
    private val isButtonFocused: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        isButtonFocused.value = focusState.isFocused
    }
}
