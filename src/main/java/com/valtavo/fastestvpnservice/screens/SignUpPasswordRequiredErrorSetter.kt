package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class SignUpPasswordRequiredErrorSetter(private val showErrorPass1State: MutableState<Boolean>):
    Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        showErrorPass1State.value = it
    }
}
