/*
 * Dismiss handler that sets isLoggedOut back to false, as the dialog's own cancel action does.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class AccountLogoutDialogDismiss(private val isLoggedOut: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        isLoggedOut.value = false
    }

}
