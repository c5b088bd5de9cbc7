/*
 * Turns focus changes into an (FocusState) -> Unit callback that passes each event's isFocused
 * value and the captured MutableState to setServerButtonFocused.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ServerDialogTVFocusListener(private val isButtonFocused1State: MutableState<Boolean>) :
    (FocusState) -> Unit {
     override fun invoke(it: FocusState) {
        setServerButtonFocused(isButtonFocused1State, it.isFocused)
    }
}
