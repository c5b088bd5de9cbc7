/*
 * Watches the default network from an unbound service and connects or disconnects the VPN on each
 * switch. Capability changes are posted to the main thread, where onNetwork labels the network as
 * a Wi-Fi SSID, mobile or other, and acts only when the label differs from the last one and the
 * user is logged in. Wi-Fi is trusted when its SSID is in the auto-connect list and marked added;
 * mobile data is trusted when the mobile network option is on.
 */
package com.valtavo.fastestvpnservice.utils

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

// Connects the VPN when the device joins a network that is not trusted (not added in Auto Connect) and
// disconnects it on a trusted one.
class AutoConnectService : Service() {
    private val main = Handler(Looper.getMainLooper())
    private lateinit var connectivityManager: ConnectivityManager
    private var lastNetwork: String? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            main.post { onNetwork(networkCapabilities) }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    private fun onNetwork(capabilities: NetworkCapabilities) {
        // Changes on the VPN network itself are skipped, so they neither count as a switch nor
        // overwrite lastNetwork.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return
        val prefHelper = BasePreferenceHelper(this)
        val trusted: Boolean
        val network: String
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The SSID comes wrapped in quotes; stripping them turns "Home" into Home so it
            // matches stored names.
            val ssid = wifiManager.connectionInfo.ssid.replace("\"", "")
            trusted = prefHelper.autoConnectList.any { it.wifiName == ssid && it.isAdded }
            network = "wifi $ssid"
        } else {
            val cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            trusted = cellular && prefHelper.mobileNetworkState
            network = if (cellular) "mobile" else "other"
        }
        if (network == lastNetwork) return
        // Set before the login check, so a network seen while logged out is not acted on after
        // login until the network changes.
        lastNetwork = network
        Log.d("autoconnect_state", "network = $network trusted = $trusted")
        if (!prefHelper.loggedInState) return
        if (trusted && VpnConnector.isConnected()) {
            VpnConnector.disconnect(this)
        } else if (!trusted && !VpnConnector.isConnected()) {
            val recommendedServer = prefHelper.recommendedServerObject
            // smartConnect[0] picks the recommended server; other settings use the stored smart
            // server, or the recommended one when none is stored.
            prefHelper.connectedServer = if (prefHelper.smartList == smartConnect[0]) recommendedServer
                else prefHelper.smartServerObject ?: recommendedServer
            VpnConnector.connect(this) {
                if (prefHelper.protocol.index == 0) VpnConnector.connectTcpUdp(this)
            }
        }
    }

}
