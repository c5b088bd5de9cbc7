package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class LoginScreenTVLoginTVClosure2x1x3x5x1(private val passwordChanged: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        passwordChanged.value = it
    }
}
