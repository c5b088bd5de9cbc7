package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Handles focus state changes for protocol items.
 *
 * This handler manages UI state updates when protocol focus changes:
 * - Updates focused protocol when an item gains focus
 * - Updates focus state for further processing
 *
 * @param protocol The protocol name being processed
 * @param focusedProtocolState State holder for the focused protocol
 * @param isFocusedAnyItemState State holder for tracking focus state
 */
internal class SettingsProtocolOptionTVFocusListener(
    private val protocol : String,
    private val focusedProtocolState: MutableState<String>,
    private val isFocusedAnyItemState: MutableState<Boolean>
) : (FocusState) -> Unit {
    /**
     * Processes focus events for protocol items.
     *
     * @param focusState The focus state event
     */
    override fun invoke(focusState: FocusState) {
        // The last focused protocol is kept when focus leaves. Only the flag below is cleared.
        if (focusState.isFocused) focusedProtocolState.value = protocol
        // The highlight needs both this flag and a matching focused protocol.
        isFocusedAnyItemState.value = focusState.isFocused
    }
}
