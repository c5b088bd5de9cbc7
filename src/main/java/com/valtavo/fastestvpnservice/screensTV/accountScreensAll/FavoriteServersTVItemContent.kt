/*
 * Item body for the favourites LazyColumn. For a slot index it looks up that server and draws it
 * with FavoriteServerItemTV, passing the server's own ping.
 */
package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.customItems.FavoriteServerItemTV

// One row of the favourites list
internal class FavoriteServersTVItemContent(
    private val items: List<Server>,
    private val navHostController: NavHostController
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy list only asks for indexes from 0 until the count it was given, so items must
        // be that same list.
        val server = items[index]
        FavoriteServerItemTV(server, navHostController, server.ping)
    }
}
