package com.valtavo.fastestvpnservice.screens

import android.util.Log
import androidx.compose.runtime.MutableState

class SignUpScreenSignUpClosure1x2x4x1x5x1(
    private val passwordChanged: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        Log.d("onClick_test", "onValueChange -> ")
        passwordChanged.value = text
    }
}
