// Stand-in for com.wireguard.config.InetNetwork, InetEndpoint and the key and address parsing of the
// WireGuard Android library config package.
package com.wireguard.config

import android.util.Base64
import java.net.Inet4Address
import java.net.InetAddress

class InetNetwork private constructor(val address: InetAddress, val mask: Int) {

    companion object {
        @JvmStatic
        fun parse(network: String): InetNetwork {
            val slash = network.indexOf('/')
            val address = parseAddress(if (slash < 0) network else network.substring(0, slash))
            val maxMask = if (address is Inet4Address) 32 else 128
            val mask = if (slash < 0) maxMask else network.substring(slash + 1).toIntOrNull()
            // Bad input throws BadConfigException here and in InetEndpoint.parse, where the
            // WireGuard library's parse methods throw ParseException.
            if (mask == null || mask !in 0..maxMask) throw BadConfigException("Bad network prefix: $network")
            return InetNetwork(address, mask)
        }
    }
}

class InetEndpoint private constructor(val host: String, val port: Int) {

    companion object {
        @JvmStatic
        fun parse(endpoint: String): InetEndpoint {
            val colon = endpoint.lastIndexOf(':')
            val host = if (colon < 0) "" else endpoint.substring(0, colon).removeSurrounding("[", "]")
            val port = if (colon < 0) null else endpoint.substring(colon + 1).toIntOrNull()
            if (host.isEmpty() || host.any { it.isWhitespace() } || port == null || port !in 1..65535)
                throw BadConfigException("Bad endpoint (host:port): $endpoint")
            return InetEndpoint(host, port)
        }
    }
}

private val ipv4 = Regex("""(25[0-5]|2[0-4]\d|1?\d?\d)(\.(25[0-5]|2[0-4]\d|1?\d?\d)){3}""")
private val ipv6 = Regex("""[0-9a-fA-F:.]*:[0-9a-fA-F:.]*""")

internal fun parseAddress(address: String): InetAddress {
    if (!ipv4.matches(address) && !ipv6.matches(address)) throw BadConfigException("Not an IP address: $address")
    return try {
        InetAddress.getByName(address)
    } catch (e: Exception) {
        throw BadConfigException("Not an IP address: $address")
    }
}

internal fun parseKey(key: String): ByteArray {
    val bytes = try {
        Base64.decode(key, Base64.NO_WRAP)
    } catch (e: IllegalArgumentException) {
        null
    }
    // The library's Key.fromBase64 signals a bad key with KeyFormatException rather than
    // BadConfigException.
    if (key.length != 44 || bytes == null || bytes.size != 32) throw BadConfigException("Not a 32-byte base64 key")
    return bytes
}

internal fun splitList(list: String) = list.split(',').map { it.trim() }.filter { it.isNotEmpty() }
