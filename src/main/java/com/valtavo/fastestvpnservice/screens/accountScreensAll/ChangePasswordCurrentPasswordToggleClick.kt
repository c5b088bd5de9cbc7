/*
 * Click handler that flips the current-password visibility state on every tap, with no guard.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.runtime.MutableState

internal class ChangePasswordCurrentPasswordToggleClick(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
