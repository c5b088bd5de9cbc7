package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel

fun selectProtocolCallback(protocol: String, context: Context, serverListViewModel: ServerListViewModel) {
    if (protocol == AppEnum.AUTO_PROTOCOL.title) {
        onServer.onChangeProtocol(Protocol(AppEnum.AUTO_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 0), context, serverListViewModel)
    } else if (protocol == AppEnum.WG_PROTOCOL.title) {
        onServer.onChangeProtocol(Protocol(AppEnum.WG_PROTOCOL.title, AppEnum.WG_PROTOCOL.key, 1), context, serverListViewModel)
    } else if (protocol == AppEnum.IKEV2_PROTOCOL.title) {
        onServer.onChangeProtocol(Protocol(AppEnum.IKEV2_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 2), context, serverListViewModel)
    } else if (protocol == AppEnum.TCP_PROTOCOL.title) {
        onServer.onChangeProtocol(Protocol(AppEnum.TCP_PROTOCOL.title, AppEnum.TCP_PROTOCOL.key, 3), context, serverListViewModel)
    } else if (protocol == AppEnum.UDP_PROTOCOL.title) {
        onServer.onChangeProtocol(Protocol(AppEnum.UDP_PROTOCOL.title, AppEnum.UDP_PROTOCOL.key, 4), context, serverListViewModel)
    }
}

// Stored protocol keys are replaced by their display titles, with "Auto" placed first.
fun getAvailableProtocols(prefHelper: BasePreferenceHelper): ArrayList<String> {
    val protocols = prefHelper.availableProtocols
    protocols.add(0, "Auto")

    var i = 0
    protocols.forEach {
        if(it.contains(AppEnum.WG_PROTOCOL.key))
            protocols[i] = AppEnum.WG_PROTOCOL.title
        if (it.contains(AppEnum.IKEV2_PROTOCOL.key))
            protocols[i] = AppEnum.IKEV2_PROTOCOL.title
        if (it.contains(AppEnum.TCP_PROTOCOL.key))
            protocols[i] = AppEnum.TCP_PROTOCOL.title
        if (it.contains(AppEnum.UDP_PROTOCOL.key))
            protocols[i] = AppEnum.UDP_PROTOCOL.title
        i++
    }

    return protocols
}
