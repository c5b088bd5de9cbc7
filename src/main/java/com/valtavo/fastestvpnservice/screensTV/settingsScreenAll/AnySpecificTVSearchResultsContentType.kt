/*
 * Maps a list index to its item, then returns the content type that contentType assigns to that
 * item.
 */
package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

class AnySpecificTVSearchResultsContentType constructor(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
