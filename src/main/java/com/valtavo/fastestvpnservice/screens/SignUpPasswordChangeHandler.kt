/*
 * Text-change callback that logs a debug line and then stores the new password text in the shared
 * state.
 */
package com.valtavo.fastestvpnservice.screens

import android.util.Log
import androidx.compose.runtime.MutableState

class SignUpPasswordChangeHandler(
    private val passwordChanged: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        Log.d("onClick_test", "onValueChange -> ")
        passwordChanged.value = text
    }
}
