/*
 * Keyboard action for the password field that ends editing by clearing focus and hiding the
 * software keyboard. With a null controller, only focus is cleared, and the action scope is not
 * used.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class LoginPasswordDoneAction(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
