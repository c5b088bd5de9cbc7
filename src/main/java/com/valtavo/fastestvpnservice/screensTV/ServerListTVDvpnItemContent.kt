/*
 * Draws one server row of the dvpn lazy list, passing the server, the navigation controller and
 * that server's own ping to ServerItemTV.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.customItems.ServerItemTV

class ServerListTVDvpnItemContent(
    private val items: List<Server>,
    private val navHostController: NavHostController
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index comes from the lazy list and must lie within items, or the lookup throws.
        val server = items[index]
        ServerItemTV(server, navHostController, server.ping)
    }
}
