/*
 * Cancel action of the TV server dialog: logs the choice and hides the dialog by clearing
 * isServerDialog.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isServerDialog

internal object ShowServerDialogTVCancel : () -> Unit {
    override fun invoke() {
        Log.d("test_button", "No")
        isServerDialog.value = false
    }
}
