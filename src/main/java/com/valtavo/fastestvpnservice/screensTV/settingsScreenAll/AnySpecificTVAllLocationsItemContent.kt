/*
 * Draws one server row of a TV lazy list. invoke looks up the Server at the given index and hands
 * it, the NavHostController and that server's ping to SearchServerItemTV. An index outside items
 * throws from the list lookup.
 */
package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.customItems.SearchServerItemTV

class AnySpecificTVAllLocationsItemContent constructor(
    private val items: List<Server>,
    private val navHostController: NavHostController
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {

        val item = items[index]
        SearchServerItemTV(item, navHostController, item.ping)
    }
}
