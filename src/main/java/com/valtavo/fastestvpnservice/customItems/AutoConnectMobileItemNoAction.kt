/*
 * Stateless no-op callback: invoking it does nothing and returns Unit.
 */
package com.valtavo.fastestvpnservice.customItems

internal object AutoConnectMobileItemNoAction : () -> Unit {
    override fun invoke() {

    }
}
