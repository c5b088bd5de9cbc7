/*
 * Closes the TV server dialog by setting the shared isServerDialog flag to false whenever this
 * callback runs.
 */
package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isServerDialog

internal object ServerDialogTVDismiss : () -> Unit {
     override fun invoke() {
        isServerDialog.value = false
    }
}
