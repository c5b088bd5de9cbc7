package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server

import java.util.ArrayList

// Fills the favorites LazyColumn with one row per server; nothing is shown while the list is null.
internal class FavoriteScreenTVFavoriteServersTVClosure1x1x1x1(
    private val favoriteServers: ArrayList<Server>?, private val navHostController: NavHostController
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumnScope: LazyListScope) {
        favoriteServers?.let { servers ->
            val itemContentType = FavoriteScreenTVFavoriteServersTVInvokeLambdaInlinedItemsDefaultClosure1x1x1x1x1x1
            lazyColumnScope.items(servers.size, null, FavoriteScreenTVFavoriteServersTVInvokeLambdaInlinedItemsDefaultClosure1x1x1x1x1x3(itemContentType, servers), composableLambdaInstance(-632812321, true,
                FavoriteScreenTVFavoriteServersTVInvokeLambdaInlinedItemsDefaultClosure1x1x1x1x1x4(servers, navHostController)
            ) as @Composable LazyItemScope.(Int) -> Unit)
        }
    }
}
