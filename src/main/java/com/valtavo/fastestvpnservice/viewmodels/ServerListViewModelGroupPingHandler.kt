package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.jvm.internal.Lambda

internal class ServerListViewModelGroupPingHandler(private val server: Server) : Lambda<Unit>(1), Function1<Int, Unit> {
    override operator fun invoke(ping: Int) {
        server.ping = ping
    }
}
