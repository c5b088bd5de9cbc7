// Stand-in for de.blinkt.openvpn.core.ConfigParser (ics-openvpn): reads an .ovpn config and turns it into
// a VpnProfile with the first remote's host, port and protocol. Inline blocks (<ca>...</ca>) are skipped.
package de.blinkt.openvpn.core

import de.blinkt.openvpn.VpnProfile
import java.io.Reader

class ConfigParser {

    class ConfigParseError(message: String) : Exception(message)

    private val options = mutableMapOf<String, MutableList<List<String>>>()

    fun parseConfig(reader: Reader) {
        var inlineBlock: String? = null
        reader.buffered().forEachLine { raw ->
            val line = raw.trim()
            if (inlineBlock != null) {
                if (line == "</$inlineBlock>") inlineBlock = null
            } else if (line.startsWith("<") && line.endsWith(">")) {
                inlineBlock = line.substring(1, line.length - 1)
            } else if (line.isNotEmpty() && !line.startsWith("#") && !line.startsWith(";")) {
                // Splits on whitespace only, so quoted arguments come apart; ics-openvpn's parser
                // keeps quotes and backslash escapes.
                val words = line.split(Regex("\\s+"))
                options.getOrPut(words[0]) { mutableListOf() }.add(words.drop(1))
            }
        }
        if (inlineBlock != null) throw ConfigParseError("Unterminated <$inlineBlock>")
    }

    fun convertProfile(): VpnProfile {
        val remote = options["remote"]?.firstOrNull()?.takeIf { it.isNotEmpty() }
            ?: throw ConfigParseError("No remote in config")
        val port = remote.getOrNull(1) ?: options["port"]?.first()?.firstOrNull() ?: "1194"
        val proto = remote.getOrNull(2) ?: options["proto"]?.first()?.firstOrNull() ?: "udp"
        val portNumber = port.toIntOrNull()?.takeIf { it in 1..65535 } ?: throw ConfigParseError("Bad port $port")
        if (!proto.startsWith("udp") && !proto.startsWith("tcp")) throw ConfigParseError("Bad proto $proto")
        return VpnProfile(null, remote[0], portNumber, proto.startsWith("udp"))
    }
}
