package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ProtocolDialogTVCancelFocusHandler(private val isButtonFocused1Delegate: MutableState<Boolean>) :
    Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        isButtonFocused1Delegate.value = it.isFocused
    }
}
