// Stand-in for de.blinkt.openvpn.core.VPNLaunchHelper and ProfileManager (ics-openvpn): starting an
// OpenVPN profile marks it connected (no networking) and stopping ends it; VpnStatus listeners hear
// "WAIT", then "CONNECTED", or "NOPROCESS", on the main thread.
package de.blinkt.openvpn.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import de.blinkt.openvpn.VpnProfile

private val main = Handler(Looper.getMainLooper())

object VPNLaunchHelper {

    @JvmStatic
    fun startOpenVpn(startprofile: VpnProfile, context: Context) {
        ProfileManager.lastConnectedVpn = startprofile
        val server = startprofile.mServerName + ":" + startprofile.mServerPort
        // Posted to the main thread; ics-openvpn reports states from its management thread.
        main.post {
            VpnStatus.updateStateString("WAIT", server, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET)
        }
        main.post { VpnStatus.updateStateString("CONNECTED", server, ConnectionStatus.LEVEL_CONNECTED) }
    }
}

object ProfileManager {

    @JvmStatic
    var lastConnectedVpn: VpnProfile? = null
        internal set

    @JvmStatic
    fun stopVpn() {
        lastConnectedVpn = null
        main.post { VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED) }
    }
}
