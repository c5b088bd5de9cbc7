// Stand-in for com.wireguard.android.backend.GoBackend (WireGuard's userspace tunnel): no networking,
// it keeps the one tunnel that is up, as the device tunnel would, and tells tunnels of their changes.
package com.wireguard.android.backend

import android.content.Context
import com.wireguard.config.Config

/**
 * The context is ignored here; the library's GoBackend uses it to start its VpnService.
 */
class GoBackend(context: Context) : Backend {

    private var current: Tunnel? = null

    override val runningTunnelNames: Set<String>
        get() = current?.let { setOf(it.getName()) } ?: emptySet()

    override fun getState(tunnel: Tunnel) = if (current == tunnel) Tunnel.State.UP else Tunnel.State.DOWN

    override fun setState(tunnel: Tunnel, state: Tunnel.State, config: Config?): Tunnel.State {
        val now = getState(tunnel)
        val wanted = if (state == Tunnel.State.TOGGLE) {
            if (now == Tunnel.State.UP) Tunnel.State.DOWN else Tunnel.State.UP
        } else state
        if (wanted == now) return now
        if (wanted == Tunnel.State.UP) {
            checkNotNull(config) { "No config for tunnel ${tunnel.getName()}" }
            current?.let { setState(it, Tunnel.State.DOWN, null) }
            current = tunnel
        } else {
            current = null
        }
        tunnel.onStateChange(wanted)
        return wanted
    }
}
