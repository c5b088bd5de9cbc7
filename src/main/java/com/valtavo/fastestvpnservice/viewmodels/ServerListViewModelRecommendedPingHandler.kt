/*
 * Ping callback that writes the time into whichever server sits at index in the list when invoked,
 * not when built.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server

internal class ServerListViewModelRecommendedPingHandler(private val sortedDistance: List<Server>,
                                                   private val index: Int) : Function1<Int, Unit> {
    override operator fun invoke(ping: Int) {
        sortedDistance[index].ping = ping
    }
}
