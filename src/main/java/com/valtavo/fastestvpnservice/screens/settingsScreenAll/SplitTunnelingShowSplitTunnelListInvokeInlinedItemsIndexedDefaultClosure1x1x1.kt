package com.valtavo.fastestvpnservice.screens.settingsScreenAll

class SplitTunnelingShowSplitTunnelListInvokeInlinedItemsIndexedDefaultClosure1x1x1(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
