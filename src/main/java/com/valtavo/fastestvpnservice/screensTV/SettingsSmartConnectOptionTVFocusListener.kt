package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SettingsSmartConnectOptionTVFocusListener(
    private val smart: String,
    private val isSmartFocused: MutableState<String>,
    private val isAnyItemFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            isSmartFocused.value = smart
        }
        isAnyItemFocused.value = focusState.isFocused
    }
}
