/*
 * Copies the confirm button's focus into a shared boolean state, so the button's look can follow
 * focus.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ProtocolDialogTVConfirmFocusHandler(private val isButtonFocused2: MutableState<Boolean>) :
    Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        isButtonFocused2.value = it.isFocused
    }
}
