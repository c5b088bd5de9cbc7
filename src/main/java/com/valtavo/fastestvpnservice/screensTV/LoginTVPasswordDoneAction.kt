/*
 * On the keyboard's done action, clears focus, hides the soft keyboard, then requests focus on the
 * given requester. If the keyboard controller is null, only the focus steps run.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class LoginTVPasswordDoneAction(private val focusManager: androidx.compose.ui.focus.FocusManager,


    private val keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?, private val focusRequester: FocusRequester) :
    Function1<KeyboardActionScope, Unit> {
    override fun invoke(it: KeyboardActionScope) {
        focusManager.clearFocus()
        keyboardController?.hide()
        focusRequester.requestFocus()
    }
}
