// Stand-in for com.wireguard.config.Config and BadConfigException (WireGuard Android library): a tunnel's
// interface and peers, built from checked parts.
package com.wireguard.config

class BadConfigException(message: String) : Exception(message)

class Config private constructor(val `interface`: Interface, val peers: List<Peer>) {

    class Builder {
        private var `interface`: Interface? = null
        private val peers = mutableListOf<Peer>()

        fun setInterface(`interface`: Interface) = apply { this.`interface` = `interface` }

        fun addPeer(peer: Peer) = apply { peers.add(peer) }

        fun build() = Config(`interface` ?: throw BadConfigException("Config has no interface"), peers.toList())
    }
}
