/*
 * Click handler for the No button: logs, then runs the cancel action it was given.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log

internal class AccountLogoutDialogNoClick(private val onCancel: kotlin.Function0<Unit>):Function0<Unit> {
    override fun invoke() {
        Log.d("test_button", "No")
        onCancel()
    }
}
