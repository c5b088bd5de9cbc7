/*
 * Closes the protocol dialog by clearing the shared isProtocolDialog flag, changing nothing else.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log

internal object ProtocolDialogTVCancelClick : Function0<Unit> {
    override fun invoke() {
        Log.d("ServerCallbacks", "No")
        isProtocolDialog.value = false
    }
}
