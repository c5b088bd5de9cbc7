/*
 * Ping callback holding one server directly; each received time replaces that server's ping.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server

internal class ServerListViewModelStreamingTVPingHandler(private val server: Server) : Function1<Int, Unit>{
    override operator fun invoke(ping: Int) {
        server.ping = ping
    }
}
