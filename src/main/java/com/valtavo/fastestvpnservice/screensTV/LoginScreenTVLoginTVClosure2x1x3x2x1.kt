package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class LoginScreenTVLoginTVClosure2x1x3x2x1(private val textChanged: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textChanged.value = it
    }
}
