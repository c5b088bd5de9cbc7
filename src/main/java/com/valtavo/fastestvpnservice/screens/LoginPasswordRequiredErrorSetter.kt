/*
 * Copies each flag it is given into the shared state behind the password-required error.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginPasswordRequiredErrorSetter(private val showErrorPass1: MutableState<Boolean>): Function1<Boolean, Unit> {

    override fun invoke(isError: Boolean) {
        showErrorPass1.value = isError
    }

}
