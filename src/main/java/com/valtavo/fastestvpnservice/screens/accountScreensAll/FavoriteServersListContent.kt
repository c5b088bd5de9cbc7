/*
 * Lazy-list content that adds one FavoriteServerItem per favorite server, passing the server, the
 * nav controller and the server's ping. A null list adds no items. Items get no keys, so their
 * identity follows their position in the list.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.customItems.FavoriteServerItem

internal class FavoriteServersListContent(
    private val favoriteServers: ArrayList<Server>?,
    private val navHostController: NavHostController
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        favoriteServers?.let { servers ->
            lazyColumn.items(servers) { server ->
                FavoriteServerItem(
                    server,
                    navHostController,
                    server.ping
                )
            }
        }
    }
}
