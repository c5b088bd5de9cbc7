package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.beans.Server

class ServerListTVStreamingContentType(
    private val items: List<Server?>
) : (Int) -> Any? {
    /**
     * An out-of-range index throws here instead of returning null.
     */
    override fun invoke(index: Int): Any? {
        // All items share the default (null) content type
        items[index]
        return null
    }
}
