/*
 * Contract for TV screens to react when a server is picked or the protocol changes;
 * onServerSelected is composable, so it must be called from composition.
 */
package com.valtavo.fastestvpnservice.interfaces

import android.content.Context
import androidx.compose.runtime.Composable
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel

interface ServerCallbacksTV {
    @Composable
    fun onServerSelected(context: Context, homeViewModel: HomeViewModel, onClick: () -> Unit, shouldConnect: Boolean, server: Server)
    fun onChangeProtocol(protocol: Protocol, context: Context, serverListViewModel: ServerListViewModel)
}
