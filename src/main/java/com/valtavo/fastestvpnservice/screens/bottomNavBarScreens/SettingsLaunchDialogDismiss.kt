/*
 * Hides the launch dialog by setting the shared visibility flag to false; repeated calls change
 * nothing.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsLaunchDialogDismiss(
    private val showLaunchDialog: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        showLaunchDialog.value = false
    }
}
