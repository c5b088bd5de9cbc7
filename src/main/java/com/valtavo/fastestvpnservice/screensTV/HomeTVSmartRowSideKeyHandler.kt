package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

// Returns true for the left and right arrow keys
internal object HomeTVSmartRowSideKeyHandler : (KeyEvent) -> Boolean {
    /**
     * This matches on both KeyDown and KeyUp. No state changes, so it only keeps horizontal moves
     * from leaving the row.
     */
    override fun invoke(event: KeyEvent): Boolean {
        val key = event.key
        return key == Key.DirectionLeft || key == Key.DirectionRight
    }
}
