/*
 * An empty click callback, for a smart connect element that needs an onClick but takes no action.
 */
package com.valtavo.fastestvpnservice.screensTV

internal object HomeTVSmartConnectNoOpClick : () -> Unit {
    override fun invoke() {}
}
