/*
 * Builds each lazy-list key by passing both the index and that index's item to the caller's key
 * function.
 */
package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.beans.Server

class ServerListTVP2pKey(
    private val key: (index: Int, item: Server?) -> Any,
    private val items: List<Server?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
