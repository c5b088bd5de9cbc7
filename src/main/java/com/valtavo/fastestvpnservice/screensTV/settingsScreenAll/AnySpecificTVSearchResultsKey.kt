/*
 * Turns a lazy-list index into a key by applying key to the item at that index.
 */
package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

class AnySpecificTVSearchResultsKey constructor(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
