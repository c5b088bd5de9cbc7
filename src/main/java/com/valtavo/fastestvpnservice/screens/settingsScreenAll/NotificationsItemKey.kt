/*
 * Returns the lazy-list key of the item at index by using the given key function.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

class NotificationsItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
