package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class SignUpScreenSignUpClosure1x2x5x4x1(private val showErrorEmail2State: MutableState<Boolean>):
    Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        showErrorEmail2State.value = it
    }
}
