package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.valtavo.fastestvpnservice.navigation.isSecondItemPressed

/**
 * Handles key events on the language screen.
 *
 * - Down key: marks the second bottom bar item as pressed
 */
internal object SettingsLanguageRowTVDownKeyHandler : (KeyEvent) -> Boolean {
    /**
     * Processes key events on the language screen.
     *
     * @param keyEvent The key event to process
     * @return Always false to allow other handlers to process the event
     */
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only key-down is handled, so one press sets the flag once and not again on key-up.
        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionDown) {
            isSecondItemPressed.value = true
        }
        // Returns false so focus traversal still receives the down key.
        return false
    }
}
