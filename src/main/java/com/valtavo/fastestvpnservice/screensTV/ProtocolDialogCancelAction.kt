/*
 * Cancel action of the protocol dialog: logs the choice and hides the dialog.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log

internal object ProtocolDialogCancelAction : () -> Unit {
    override fun invoke() {
        Log.d("ServerCallbacks", "No")
        isProtocolDialog.value = false
    }
}
