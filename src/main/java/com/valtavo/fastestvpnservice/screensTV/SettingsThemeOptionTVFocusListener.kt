package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Handles focus state changes for theme items.
 *
 * This handler manages UI state updates when theme focus changes:
 * - Updates focused theme when an item gains focus
 * - Updates focus state for further processing
 *
 * @param theme The theme name being processed
 * @param focusedThemeState State holder for the focused theme
 * @param isAnyItemFocusedState State holder for tracking focus state
 */
internal class SettingsThemeOptionTVFocusListener(
    private val theme : String,
    private val focusedThemeState: MutableState<String>,
    private val isAnyItemFocusedState: MutableState<Boolean>
) : (FocusState) -> Unit {
    /**
     * Processes focus events for theme items.
     *
     * @param focusState The focus state event
     */
    override fun invoke(focusState: FocusState) {
        // Losing focus leaves focusedThemeState unchanged, so it holds the last focused theme.
        if (focusState.isFocused) focusedThemeState.value = theme
        // Every item writes this shared flag, so it holds whatever the latest focus event from any
        // item reported.
        isAnyItemFocusedState.value = focusState.isFocused
    }
}
