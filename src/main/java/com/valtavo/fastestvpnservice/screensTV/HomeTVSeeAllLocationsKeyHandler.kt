/*
 * Handles keys on the see-all-locations element: a down-arrow press sets the shared
 * isFirstItemPressed flag and is reported as consumed.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.valtavo.fastestvpnservice.navigation.isFirstItemPressed

internal object HomeTVSeeAllLocationsKeyHandler : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        var result = false
        // Key-up events and every key other than down return false, so default focus handling
        // still receives them.
        if (keyEvent.type == KeyEventType.KeyDown) {
            if (keyEvent.key == Key.DirectionDown) {
                isFirstItemPressed.value = true
                result = true
            }
        }
        return result
    }
}
