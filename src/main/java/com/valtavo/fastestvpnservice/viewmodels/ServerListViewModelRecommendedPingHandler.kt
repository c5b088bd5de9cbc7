package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.jvm.internal.Lambda

internal class ServerListViewModelRecommendedPingHandler(private val sortedDistance: List<Server>,
                                                   private val index: Int) : Lambda<Unit>(1), Function1<Int, Unit> {
    override operator fun invoke(ping: Int) {
        sortedDistance[index].ping = ping
    }
}
