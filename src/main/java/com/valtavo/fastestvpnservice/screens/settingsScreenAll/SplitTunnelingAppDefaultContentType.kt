/*
 * Gives every row of the split-tunnelling app list the content type null.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

class SplitTunnelingAppDefaultContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
