package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginScreenLoginClosure1x2x3x7x1(
    private val passwordChanged: MutableState<String>
) : (String) -> Unit {
    override fun invoke(password: String) {
        passwordChanged.value = password
    }
}
