/*
 * Maps a lazy-list index to its item and returns the content type that the given function assigns
 * to it. An index outside items throws.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import com.valtavo.fastestvpnservice.beans.AutoConnectModel

class AutoConnectWifiItemContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: MutableList<AutoConnectModel>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
