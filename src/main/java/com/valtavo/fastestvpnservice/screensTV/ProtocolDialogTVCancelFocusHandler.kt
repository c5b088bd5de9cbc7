/*
 * Copies the cancel button's focus into a shared boolean state, so the button's look can follow
 * focus.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ProtocolDialogTVCancelFocusHandler(private val isButtonFocused1: MutableState<Boolean>) :
    Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        isButtonFocused1.value = it.isFocused
    }
}
