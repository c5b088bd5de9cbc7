package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class ServerListViewModelStreamingPingHandler(private val servers: AtomicReference<List<Server>?>,
                                                  private val index: Int) : Lambda<Unit>(1), Function1<Int, Unit>{
    override operator fun invoke(ping: Int) {
        servers.get()!![index].ping = ping
    }
}
