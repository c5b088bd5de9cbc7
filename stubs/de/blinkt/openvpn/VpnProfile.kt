// Stand-in for de.blinkt.openvpn.VpnProfile (ics-openvpn): an OpenVPN profile, its name, credentials and
// the remote server it connects to.
package de.blinkt.openvpn

class VpnProfile(
    @JvmField var mName: String?,
    @JvmField var mServerName: String,
    @JvmField var mServerPort: Int,
    @JvmField var mUseUdp: Boolean
) {
    @JvmField
    var mUsername: String? = null

    @JvmField
    var mPassword: String? = null
}
