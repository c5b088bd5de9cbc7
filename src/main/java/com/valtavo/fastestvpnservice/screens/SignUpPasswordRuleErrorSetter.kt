/*
 * Callback that records whether the password rule error should show by writing the flag into its
 * state.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class SignUpPasswordRuleErrorSetter(private val showErrorPass2State: MutableState<Boolean>):
    Function1<Boolean, Unit> {
    override fun invoke(isError: Boolean) {
        showErrorPass2State.value = isError
    }
}
