package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

// Default content type of the favourites list: none
internal object FavoriteServersTVDefaultContentType : (Any?) -> Any? {
    /**
     * Every server gets the same null content type, so any row can be reused for any other.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
