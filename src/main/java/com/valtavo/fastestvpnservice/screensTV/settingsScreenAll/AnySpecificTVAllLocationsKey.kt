/*
 * Builds a lazy-list key for an index by passing the index and that item to key.
 */
package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

class AnySpecificTVAllLocationsKey constructor(
    private val key: Function2<Int, Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(index, items[index])
}
