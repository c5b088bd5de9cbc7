/*
 * Closes the protocol dialog when it is dismissed, by clearing the shared isProtocolDialog flag.
 */
package com.valtavo.fastestvpnservice.screensTV

internal object ProtocolDialogTVDismiss : Function0<Unit> {
    override fun invoke() {
        isProtocolDialog.value = false
    }
}
