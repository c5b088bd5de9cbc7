package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

import com.valtavo.fastestvpnservice.beans.Server

// Content type of the favourite server at an index
internal class FavoriteServersTVItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Server>
) : (Int) -> Any? {
    /**
     * The type is derived from the server at the index, not from its position alone.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
