/*
 * Tap callback that receives the tap position and ignores it. It clears focus and, when a keyboard
 * controller exists, hides the soft keyboard.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController

// Tapping outside the fields drops focus and hides the keyboard.
internal class ChangePasswordOutsideTapHandler(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
) : (Offset) -> Unit {

    override fun invoke(it: Offset) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
