package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

class SignUpScreenSignUpClosure1x2x4x1x2x1(
    private val textChanged: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        textChanged.value = text
    }
}
