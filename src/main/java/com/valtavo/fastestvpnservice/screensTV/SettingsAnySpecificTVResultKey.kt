/*
 * Maps a list index to a key by applying the key function to items[index] alone.
 */
package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.beans.Server

class SettingsAnySpecificTVResultKey(private val key: (Any?) -> Any?, private val items: List<Server>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
