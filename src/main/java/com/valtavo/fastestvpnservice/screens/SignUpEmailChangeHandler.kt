/*
 * Text-change callback that writes each new email value into the shared state, so its readers
 * recompose.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

class SignUpEmailChangeHandler(
    private val textChanged: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        textChanged.value = text
    }
}
