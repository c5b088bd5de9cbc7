/*
 * Takes an index and does nothing with it, for a text click that needs no action.
 */
package com.valtavo.fastestvpnservice.screensTV

internal object HomeTVSmartRowNoOpTextClick : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
