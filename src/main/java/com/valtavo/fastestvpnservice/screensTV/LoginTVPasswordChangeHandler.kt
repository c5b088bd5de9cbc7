/*
 * Writes each edited password string into the shared state, so the field shows what was typed.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class LoginTVPasswordChangeHandler(private val passwordState: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        passwordState.value = it
    }
}
