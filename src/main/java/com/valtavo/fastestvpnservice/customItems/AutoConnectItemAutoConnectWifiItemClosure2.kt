package com.valtavo.fastestvpnservice.customItems

internal object AutoConnectItemAutoConnectWifiItemClosure2 : () -> Unit {
    override fun invoke() {

    }
}
