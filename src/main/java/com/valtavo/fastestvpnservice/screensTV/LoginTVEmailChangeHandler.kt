package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class LoginTVEmailChangeHandler(private val textChanged: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textChanged.value = it
    }
}
