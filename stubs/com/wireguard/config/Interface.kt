// Stand-in for com.wireguard.config.Interface (WireGuard Android library): the tunnel's own private key,
// addresses and DNS servers, parsed and checked.
package com.wireguard.config

import java.net.InetAddress

/**
 * The private key is raw bytes here, while WireGuard's Interface holds a KeyPair.
 */
class Interface private constructor(
    val privateKey: ByteArray,
    val addresses: Set<InetNetwork>,
    val dnsServers: Set<InetAddress>
) {

    class Builder {
        private var privateKey: ByteArray? = null
        private val addresses = linkedSetOf<InetNetwork>()
        private val dnsServers = linkedSetOf<InetAddress>()

        fun parsePrivateKey(privateKey: String) = apply { this.privateKey = parseKey(privateKey) }

        fun parseAddresses(addresses: String) = apply { splitList(addresses).mapTo(this.addresses) { InetNetwork.parse(it) } }

        fun parseDnsServers(dnsServers: String) = apply { splitList(dnsServers).mapTo(this.dnsServers) { parseAddress(it) } }

        fun build() = Interface(
            privateKey ?: throw BadConfigException("Interface has no private key"),
            addresses.toSet(),
            dnsServers.toSet()
        )
    }
}
