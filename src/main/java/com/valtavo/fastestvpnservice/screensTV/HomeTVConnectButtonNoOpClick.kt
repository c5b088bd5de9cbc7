/*
 * A click callback with an empty body, for a button whose click needs no action.
 */
package com.valtavo.fastestvpnservice.screensTV

internal object HomeTVConnectButtonNoOpClick : () -> Unit {
    override fun invoke() {}
}
