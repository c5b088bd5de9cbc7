package com.valtavo.fastestvpnservice.screensTV

// Default content type: every item has none
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
