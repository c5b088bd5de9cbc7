/*
 * Writes each new email text into the shared state, so its readers recompose.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginEmailChangeHandler(
    private val textChanged: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        textChanged.value = text
    }
}
