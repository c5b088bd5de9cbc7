/*
 * Focus callback for one smart-connect row that tracks which option has focus.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SettingsSmartConnectOptionTVFocusListener(
    private val smart: String,
    private val focusedSmartConnect: MutableState<String>,
    private val isAnyItemFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            focusedSmartConnect.value = smart
        }
        // This runs on every focus change. Losing focus clears the flag but keeps the last focused
        // option name.
        isAnyItemFocused.value = focusState.isFocused
    }
}
