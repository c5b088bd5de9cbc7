/*
 * Click handler that flips password visibility and does nothing while a sign-up is running.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference

class SignUpPasswordToggleClick(
    private val isSigningUp: AtomicReference<Boolean?>,
    private val passwordVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // A null flag throws here, so the flag must be set before the first click.
        if (!isSigningUp.get()!!) {
            passwordVisible.value = !passwordVisible.value
        }
    }
}
