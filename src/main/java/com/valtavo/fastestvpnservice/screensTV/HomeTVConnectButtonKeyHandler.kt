/*
 * Handles remote-control keys on the home connect button by moving focus downward when the down
 * arrow is pressed.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

// Moves focus to the given requester on a down-arrow press; every key event is consumed
internal class HomeTVConnectButtonKeyHandler(
    private val focusRequester2: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        if (keyEvent.key == Key.DirectionDown) {
            Log.d("test_settings_keys", "DirectionDown")
            // Only the key-down phase requests focus, so one press moves focus once even though
            // both its down and up events arrive here.
            if (keyEvent.type == KeyEventType.KeyDown) {
                focusRequester2.requestFocus()
            }
        }
        // Every key, not just down, is reported as consumed, so none is passed on to other key
        // handlers.
        return true
    }
}
