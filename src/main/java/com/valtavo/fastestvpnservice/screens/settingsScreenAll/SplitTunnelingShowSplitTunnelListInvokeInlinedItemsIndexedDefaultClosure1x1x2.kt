package com.valtavo.fastestvpnservice.screens.settingsScreenAll

class SplitTunnelingShowSplitTunnelListInvokeInlinedItemsIndexedDefaultClosure1x1x2(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
