/*
 * Fills the result LazyColumn with one entry per server and draws each entry through
 * ServerItemContent.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server

import java.util.ArrayList

internal class SettingsAnySpecificTVResultListContent(private val searchServersList: ArrayList<Server>?, private val navHostController: NavHostController, private val isAnySpecificSheetOpen: MutableState<Boolean>) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumnScope: LazyListScope) {
        // The result list must already be loaded; a null list throws here.
        val items: List<Server> = searchServersList!!
        val itemContent = ServerItemContent(items, navHostController, isAnySpecificSheetOpen)
        // A null key makes Compose key each entry by its position. The content type is built from
        // NullItemKey and the items.
        lazyColumnScope.items(items.size, null, ItemContentTypeFunction(NullItemKey, items)) { index ->
            itemContent.invoke(index)
        }
    }
}
