/*
 * Callback that records whether the email format error should show by writing the flag into its
 * state.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class SignUpEmailFormatErrorSetter(private val showErrorEmail2State: MutableState<Boolean>):
    Function1<Boolean, Unit> {
    override fun invoke(isError: Boolean) {
        showErrorEmail2State.value = isError
    }
}
