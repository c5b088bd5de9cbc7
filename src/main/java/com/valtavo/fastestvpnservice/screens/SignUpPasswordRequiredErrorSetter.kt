/*
 * Callback that records whether the password-required error should show by writing the flag into
 * its state.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class SignUpPasswordRequiredErrorSetter(private val showErrorPass1State: MutableState<Boolean>):
    Function1<Boolean, Unit> {
    override fun invoke(isError: Boolean) {
        showErrorPass1State.value = isError
    }
}
