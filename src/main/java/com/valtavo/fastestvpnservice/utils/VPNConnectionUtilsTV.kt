/*
 * Drives the VPN from a TV screen through VpnConnector and turns each connection status into one
 * of three calls on the VPNConnectionCallBacks it was given. Each connect, reconnect or disconnect
 * first hands the status listener to VpnConnector.addListener along with callbacks. Pause and stop
 * call removeListener with the same callbacks. Resume adds the listener again and replays
 * App.connection_status, so the screen shows changes that happened while it was paused.
 */
package com.valtavo.fastestvpnservice.utils

import android.app.Activity
import com.valtavo.fastestvpnservice.MainActivity
import com.valtavo.fastestvpnservice.interfaces.VPNConnectionCallBacks
import de.blinkt.openvpn.core.App

class VPNConnectionUtilsTV(
    private val activity: Activity,
    private val callbacks: VPNConnectionCallBacks
) {
    /**
     * Built once in a field, so each addListener call passes the same lambda instance.
     */
    private val listener: (Int) -> Unit = { status -> showStatus(status) }

    fun initUI() {
        showStatus(App.connection_status)
    }

    // Connects, or disconnects when the VPN is up or coming up
    fun connectVpn() {
        if (isVPNConnected()) {
            stopVpn()
            return
        }
        VpnConnector.addListener(callbacks, listener)
        VpnConnector.connect(activity) { MainActivity.callBacks?.onServerNotResponding() }
    }

    fun startTcpUDP() {
        VpnConnector.addListener(callbacks, listener)
        VpnConnector.connectTcpUdp(activity)
    }

    fun stopVpn() {
        VpnConnector.addListener(callbacks, listener)
        VpnConnector.disconnect(activity)
    }

    fun isVPNConnected() = VpnConnector.isConnected()

    fun onResumeCallBack() {
        VpnConnector.addListener(callbacks, listener)
        showStatus(App.connection_status)
    }

    fun onPauseCallBack() {
        VpnConnector.removeListener(callbacks)
    }

    fun onStopCallBack() {
        VpnConnector.removeListener(callbacks)
    }

    private fun showStatus(status: Int) {
        // MainActivity's listener is told by VpnConnector
        if (callbacks === MainActivity.vpnConnectionCallBacks) return
        // Any value other than 2 or 1, including ones this code does not know, is reported as
        // disconnected.
        when (VpnConnector.connectState(status)) {
            2 -> callbacks.onVpnConnected()
            1 -> callbacks.onVpnConnecting()
            else -> callbacks.onVpnDisconnected()
        }
    }
}
