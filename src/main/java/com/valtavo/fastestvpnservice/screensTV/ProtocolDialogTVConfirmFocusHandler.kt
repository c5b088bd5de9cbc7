package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ProtocolDialogTVConfirmFocusHandler(private val isButtonFocused2Delegate: MutableState<Boolean>) :
    Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        isButtonFocused2Delegate.value = it.isFocused
    }
}
