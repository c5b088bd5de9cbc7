/*
 * Writes each edited email string into the shared state, so the field shows what was typed.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class LoginTVEmailChangeHandler(private val emailState: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        emailState.value = it
    }
}
