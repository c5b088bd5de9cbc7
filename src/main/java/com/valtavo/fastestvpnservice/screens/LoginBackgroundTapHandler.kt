/*
 * Suspending pointer-input block that stays inside detectTapGestures for as long as its input
 * scope is active. The keyboard controller may be null; in that case a tap only clears focus.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class LoginBackgroundTapHandler(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // Tapping outside the fields drops focus and hides the keyboard
        scope.detectTapGestures(
            onTap = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        )
    }
}
