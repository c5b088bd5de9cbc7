/*
 * Click handler that flips the shared password-visibility flag on each click. When read-only,
 * clicks leave the flag unchanged.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState

internal class LoginPasswordToggleClick(
    private val readOnly: Boolean,
    private val passwordVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!readOnly) {
            passwordVisible.value = !passwordVisible.value
        }
    }
}
