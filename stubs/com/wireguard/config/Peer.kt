// Stand-in for com.wireguard.config.Peer (WireGuard Android library): the server's public key, endpoint
// and allowed IPs, parsed and checked.
package com.wireguard.config

/**
 * Raw key bytes and a nullable endpoint here, where WireGuard's Peer uses Key and Optional.
 */
class Peer private constructor(
    val publicKey: ByteArray,
    val endpoint: InetEndpoint?,
    val allowedIps: Set<InetNetwork>
) {

    class Builder {
        private var publicKey: ByteArray? = null
        private var endpoint: InetEndpoint? = null
        private val allowedIps = linkedSetOf<InetNetwork>()

        fun parsePublicKey(publicKey: String) = apply { this.publicKey = parseKey(publicKey) }

        fun parseEndpoint(endpoint: String) = apply { this.endpoint = InetEndpoint.parse(endpoint) }

        fun parseAllowedIPs(allowedIps: String) = apply { splitList(allowedIps).mapTo(this.allowedIps) { InetNetwork.parse(it) } }

        fun build() = Peer(publicKey ?: throw BadConfigException("Peer has no public key"), endpoint, allowedIps.toSet())
    }
}
