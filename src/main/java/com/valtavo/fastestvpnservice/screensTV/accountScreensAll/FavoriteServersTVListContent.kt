/*
 * Builds the lazy content for the TV favourites screen from a nullable server list. Each index
 * gets its content type and its body from helpers that both read the same list.
 */
package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server

import java.util.ArrayList

// Fills the favorites LazyColumn with one row per server; nothing is shown while the list is null.
internal class FavoriteServersTVListContent(
    private val favoriteServers: ArrayList<Server>?, private val navHostController: NavHostController
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumnScope: LazyListScope) {
        // A null list adds no items, so the screen shows an empty column.
        favoriteServers?.let { servers ->
            val itemContentType = FavoriteServersTVDefaultContentType
            // With null keys, rows are identified by position. The default content type returns
            // null, so every row is treated as one kind for reuse. The body is wrapped as a
            // composable lambda under a fixed key.
            lazyColumnScope.items(servers.size, null, FavoriteServersTVItemContentType(itemContentType, servers), composableLambdaInstance(-632812321, true,
                FavoriteServersTVItemContent(servers, navHostController)
            ) as @Composable LazyItemScope.(Int) -> Unit)
        }
    }
}
