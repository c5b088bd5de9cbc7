/*
 * Callback that records whether the email-required error should show by writing the flag into its
 * state.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class SignUpEmailRequiredErrorSetter(private val showErrorEmailState: MutableState<Boolean>):
    Function1<Boolean, Unit> {
    override fun invoke(isError: Boolean) {
        showErrorEmailState.value = isError
    }
}
