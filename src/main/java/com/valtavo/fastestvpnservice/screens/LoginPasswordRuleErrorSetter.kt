/*
 * Copies each flag it is given into the shared state behind the password-rule error.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginPasswordRuleErrorSetter(private val showErrorPass2: MutableState<Boolean>): Function1<Boolean, Unit> {

    override fun invoke(isError: Boolean) {
        showErrorPass2.value = isError
    }

}
