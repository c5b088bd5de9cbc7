package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class LoginTVPasswordChangeHandler(private val passwordChanged: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        passwordChanged.value = it
    }
}
