/*
 * Pointer-input block for the sign-up screen, run with the PointerInputScope the modifier
 * supplies.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class SignUpBackgroundTapHandler(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : suspend (PointerInputScope) -> Unit {
    // A tap anywhere on the screen drops focus and hides the keyboard.
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures suspends and keeps handling taps until the pointer-input coroutine is
        // cancelled. When the keyboard controller is null, a tap only clears focus.
        scope.detectTapGestures(onTap = {
            focusManager.clearFocus()
            keyboardController?.hide()
        })
    }
}
