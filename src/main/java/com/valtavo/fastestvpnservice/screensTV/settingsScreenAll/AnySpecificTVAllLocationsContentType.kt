package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

/**
 * Reading the item means an index outside items still throws before null is returned.
 */
class AnySpecificTVAllLocationsContentType constructor(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Default content type: the item is read, but no type is given
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
