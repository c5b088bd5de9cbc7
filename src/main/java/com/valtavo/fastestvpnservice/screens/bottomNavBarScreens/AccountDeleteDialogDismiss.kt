/*
 * Dismiss handler that sets isDelete back to false, as the dialog's own cancel action does.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class AccountDeleteDialogDismiss(private val isDelete: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        isDelete.value = false
    }

}
