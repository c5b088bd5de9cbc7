/*
 * Writes each new password text into the shared state, so its readers recompose.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginPasswordChangeHandler(
    private val passwordChanged: MutableState<String>
) : (String) -> Unit {
    override fun invoke(password: String) {
        passwordChanged.value = password
    }
}
