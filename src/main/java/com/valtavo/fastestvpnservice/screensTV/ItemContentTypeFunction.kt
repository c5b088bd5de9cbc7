/*
 * Turns an item-based content-type function into an index-based one by looking up the server at
 * that index, which must be in range.
 */
package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.beans.Server

class ItemContentTypeFunction(private val contentType: (Any?) -> Any?, private val items: List<Server>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
