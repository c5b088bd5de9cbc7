/*
 * Card composables for the TV server list; every one renders ServerItemTV or SearchServerItemTV
 * with the server's own ping, so each row can call its own function while the cards look the same.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.customItems.SearchServerItemTV
import com.valtavo.fastestvpnservice.customItems.ServerItemTV

// Server cards of each category row of ServerListTV

@Composable
fun LocationItem(item: Server, nav: NavHostController) {
    // Each wrapper passes item.ping separately, so the card shows the ping stored on that server.
    ServerItemTV(item, nav, item.ping)
}

@Composable
fun DedicatedIpItem(item: Server, navHostController: NavHostController) {
    ServerItemTV(item, navHostController, item.ping)
}

@Composable
fun StreamItem(item: Server, navHostController: NavHostController) {
    ServerItemTV(item, navHostController, item.ping)
}

@Composable
fun DvpnItem(item: Server, navHostController: NavHostController) {
    ServerItemTV(item, navHostController, item.ping)
}

@Composable
fun P2PItem(item: Server, navHostController: NavHostController) {
    ServerItemTV(item, navHostController, item.ping)
}

@Composable
fun SearchItem(item: Server, navHostController: NavHostController) {
    // SearchItem draws the regular card, not SearchServerItemTV; only AllLocationLItem uses that
    // one.
    ServerItemTV(item, navHostController, item.ping)
}

// A row of the any-specific location list, for the whole list and for search results alike
@Composable
fun AllLocationLItem(navHostController: NavHostController, item: Server, isSearchResult: Boolean) {
    SearchServerItemTV(item, navHostController, item.ping)
}
