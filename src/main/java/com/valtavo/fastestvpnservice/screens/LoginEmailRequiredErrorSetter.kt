/*
 * Copies each flag it is given into the shared state behind the email-required error.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginEmailRequiredErrorSetter(private val showErrorEmail: MutableState<Boolean>): Function1<Boolean, Unit> {

    override fun invoke(isError: Boolean) {
        showErrorEmail.value = isError
    }

}
