package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import com.valtavo.fastestvpnservice.beans.Language

/**
 * Handles focus state changes for language items.
 *
 * This handler manages UI state updates when language focus changes:
 * - Updates focused language when an item gains focus
 * - Updates focus state for further processing
 *
 * @param language The Language object being processed
 * @param focusedLanguageState State holder for the focused language
 * @param isAnyItemFocusedState State holder for tracking focus state
 */
internal class SettingsLanguageOptionTVFocusListener(
    private val language : Language,
    private val focusedLanguageState: MutableState<Language>,
    private val isAnyItemFocusedState: MutableState<Boolean>
) : (FocusState) -> Unit {
    /**
     * Processes focus events for language items.
     *
     * @param focusState The focus state event
     */
    override fun invoke(focusState: FocusState) {
        // The focused language changes only on gaining focus. Losing focus keeps the last one.
        if (focusState.isFocused) focusedLanguageState.value = language
        // Cleared on focus loss, which turns off the highlight. OptionRowTV highlights a row only
        // when this flag is true and the language matches.
        isAnyItemFocusedState.value = focusState.isFocused
    }
}
