package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Handles focus changes for the protocol setting row.
 *
 * This handler manages UI state updates when the protocol setting receives or loses focus:
 * - Updates the protocol focus state
 *
 * @param isProtocolFocusedState State holder for tracking protocol focus state
 */
internal class SettingsProtocolRowTVFocusListener(
    private val isProtocolFocusedState: MutableState<Boolean>
) : (FocusState) -> Unit {
    /**
     * Processes focus changes for the protocol setting row.
     *
     * @param focusState The new focus state
     */
    override fun invoke(focusState: FocusState) {
        // Drives the protocol row's background. It is true only while the row itself holds focus.
        isProtocolFocusedState.value = focusState.isFocused
    }
}
