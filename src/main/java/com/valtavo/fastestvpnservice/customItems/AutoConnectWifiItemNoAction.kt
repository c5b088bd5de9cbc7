/*
 * Stateless no-op callback whose invoke body is empty.
 */
package com.valtavo.fastestvpnservice.customItems

internal object AutoConnectWifiItemNoAction : () -> Unit {
    override fun invoke() {

    }
}
