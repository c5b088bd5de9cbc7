package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginScreenLoginClosure1x2x3x3x1(
    private val textChanged: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        textChanged.value = text
    }
}
