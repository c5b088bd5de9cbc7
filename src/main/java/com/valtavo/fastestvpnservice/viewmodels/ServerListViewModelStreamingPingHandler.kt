/*
 * Ping callback that reads the shared reference at invocation time and writes the ping into the
 * server at index; the reference must hold a list then, or !! throws.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server
import java.util.concurrent.atomic.AtomicReference

internal class ServerListViewModelStreamingPingHandler(private val servers: AtomicReference<List<Server>?>,
                                                  private val index: Int) : Function1<Int, Unit>{
    override operator fun invoke(ping: Int) {
        servers.get()!![index].ping = ping
    }
}
