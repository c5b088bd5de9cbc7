// Stand-in for com.wireguard.android.backend.Backend (WireGuard Android library): what brings tunnels
// up and down.
package com.wireguard.android.backend

import com.wireguard.config.Config

interface Backend {

    val runningTunnelNames: Set<String>

    fun getState(tunnel: Tunnel): Tunnel.State

    fun setState(tunnel: Tunnel, state: Tunnel.State, config: Config?): Tunnel.State
}
