// Stand-in for de.blinkt.openvpn.core.VpnStatus and ConnectionStatus (ics-openvpn): the OpenVPN
// connection state and its listeners. A new listener is told the current state at once.
// States reported by the stand-ins: "WAIT" (connecting), "CONNECTED", "NOPROCESS" (not connected).
package de.blinkt.openvpn.core

enum class ConnectionStatus { LEVEL_CONNECTED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET, LEVEL_NOTCONNECTED }

object VpnStatus {

    fun interface StateListener {
        fun updateState(state: String, logmessage: String, localizedResId: Int, level: ConnectionStatus)
    }

    private val listeners = mutableListOf<StateListener>()
    private var lastState = "NOPROCESS"
    private var lastMessage = ""
    private var lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED

    @JvmStatic
    fun addStateListener(listener: StateListener) {
        listeners.add(listener)
        listener.updateState(lastState, lastMessage, 0, lastLevel)
    }

    @JvmStatic
    fun removeStateListener(listener: StateListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun updateStateString(state: String, message: String, level: ConnectionStatus) {
        lastState = state
        lastMessage = message
        lastLevel = level
        listeners.toList().forEach { it.updateState(state, message, 0, level) }
    }
}
