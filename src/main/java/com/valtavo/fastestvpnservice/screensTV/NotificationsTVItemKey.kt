package com.valtavo.fastestvpnservice.screensTV

// Maps an item index to the key of the item at that index.
class NotificationsTVItemKey(private val key: (Any?) -> Any?, public val items: List<Any?>) : (Int) -> Any? {
    /**
     * The key function receives the item, not its index. index must be in range.
     */
    override fun invoke(index: Int): Any? {

        return key(items[index])
    }
}
