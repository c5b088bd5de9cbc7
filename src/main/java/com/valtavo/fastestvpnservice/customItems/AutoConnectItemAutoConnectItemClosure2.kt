package com.valtavo.fastestvpnservice.customItems

internal object AutoConnectItemAutoConnectItemClosure2 : () -> Unit {
    override fun invoke() {

    }
}
