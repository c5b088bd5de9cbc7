package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

// Default content type: no type for any item
object AnySpecificTVSearchResultsDefaultContentType : (Any?) -> Any? {
    /**
     * A null type puts every item in one shared content type.
     */
    override operator fun invoke(it: Any?): Any? = null
}
