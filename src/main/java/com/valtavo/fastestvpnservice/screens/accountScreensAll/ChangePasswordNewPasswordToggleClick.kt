/*
 * Click handler that flips the new-password visibility state on every tap, with no guard.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.runtime.MutableState

internal class ChangePasswordNewPasswordToggleClick(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
