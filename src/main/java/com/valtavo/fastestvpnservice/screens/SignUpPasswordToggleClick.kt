package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference

class SignUpPasswordToggleClick(
    private val isSignUpEnabled: AtomicReference<Boolean?>,
    private val passwordVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (!isSignUpEnabled.get()!!) {
            passwordVisible.value = !passwordVisible.value
        }
    }
}
