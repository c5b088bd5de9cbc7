/*
 * Runs one VPN attempt at a time over three engines: WireGuard through GoBackend, IKEv2 through
 * VpnStateService, and OpenVPN through a profile parsed from config text. Public calls pick a
 * server and protocol and go through start. start stops any earlier engine, marks the status
 * connecting and arms a timeout. Engine reports return through onEngineState, and failures and
 * timeouts both end in fail, which may retry OpenVPN over UDP. setStatus is the only place in this
 * object that writes App.connection_status, stores it in preferences and notifies callbacks and
 * listeners.
 */
package com.valtavo.fastestvpnservice.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.valtavo.fastestvpnservice.MainActivity
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.config.Peer
import de.blinkt.openvpn.core.App
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VPNLaunchHelper
import de.blinkt.openvpn.core.VpnStatus
import org.strongswan.android.logic.VpnStateService
import java.io.StringReader
import java.util.concurrent.Executors

// The connecting shared by VPNConnectionsUtil, VPNConnectionUtilsTV and AutoConnectService. App.connection_status:
// 0 not connected, 2 connected, 3 connecting, 5 waiting for the server's reply, 6 down after a failure.
object VpnConnector {

    const val NOT_CONNECTED = 0
    const val CONNECTED = 2
    const val CONNECTING = 3
    const val WAITING = 5
    const val FAILED = 6

    /**
     * Fifteen seconds after start, fail runs unless a CONNECTED report or any stopEngine cancels
     * it first. A WAITING report leaves it running.
     */
    private const val TIMEOUT = 15000L
    /**
     * Resolver written into both the WireGuard and OpenVPN configs. The ad-block setting swaps in
     * AD_BLOCK_DNS.
     */
    private const val DNS = "1.1.1.1"
    private const val AD_BLOCK_DNS = "94.140.14.14"

    private enum class Engine { WIREGUARD, IKEV2, OPENVPN }

    /**
     * OpenVPN and WireGuard reports, WireGuard failures and the timeout are posted here, so
     * onEngineState and fail run for them on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * One thread keeps WireGuard UP and DOWN calls in queue order, so a DOWN from stopEngine runs
     * after an UP still in progress.
     */
    private val wireGuardThread = Executors.newSingleThreadExecutor()
    /**
     * Keyed by owner; adding again with the same owner replaces that listener rather than adding a
     * second one.
     */
    private val listeners = linkedMapOf<Any, (Int) -> Unit>()
    private lateinit var context: Context
    private var server: Server? = null
    /**
     * The engine whose reports are accepted. It is null after stopEngine, so late reports from a
     * stopped engine are dropped.
     */
    private var engine: Engine? = null
    /**
     * Stays false until the current engine reports something other than down, so a down report
     * left over from an earlier run is ignored.
     */
    private var engineStarted = false
    /**
     * Raised by each stopEngine. A WireGuard failure counts only if the session it captured is
     * still current.
     */
    private var session = 0
    // 0 the chosen protocol, 1 OpenVPN TCP and 2 OpenVPN UDP when Auto falls back
    private var fallback = 0
    /**
     * Called only when an attempt with fallback 0 ends in FAILED. connectTcpUdp does not replace
     * it.
     */
    private var onServerNotResponding: (() -> Unit)? = null

    private val timeout = Runnable { fail() }

    private val tunnel = object : Tunnel {
        override fun getName() = "fastestvpn"

        override fun onStateChange(newState: Tunnel.State) {
            main.post { onEngineState(Engine.WIREGUARD, if (newState == Tunnel.State.UP) CONNECTED else NOT_CONNECTED) }
        }
    }

    init {
        // OpenVPN reports from its own management thread
        VpnStatus.addStateListener { state, _, _, level ->
            Log.d("VpnConnector", "OpenVPN $state")
            main.post {
                onEngineState(
                    Engine.OPENVPN, when (level) {
                        ConnectionStatus.LEVEL_CONNECTED -> CONNECTED
                        ConnectionStatus.LEVEL_NOTCONNECTED -> NOT_CONNECTED
                        else -> WAITING
                    }
                )
            }
        }
        VpnStateService.registerListener {
            Log.d("VpnConnector", "IKEv2 ${VpnStateService.state}")
            // DISCONNECTING is ignored, so only DISABLED ends an IKEv2 session.
            when (VpnStateService.state) {
                VpnStateService.State.CONNECTING -> onEngineState(Engine.IKEV2, CONNECTING)
                VpnStateService.State.CONNECTED -> onEngineState(Engine.IKEV2, CONNECTED)
                VpnStateService.State.DISABLED -> onEngineState(Engine.IKEV2, NOT_CONNECTED)
                VpnStateService.State.DISCONNECTING -> {}
            }
        }
    }

    /**
     * Folds a raw status into 2 (connected), 1 (connecting) or 0 (down). For example, WAITING 5
     * gives 1, FAILED 6 gives 0, and any unknown code gives 0.
     */
    fun connectState(status: Int = App.connection_status) = when (status) {
        CONNECTED -> 2
        CONNECTING, WAITING -> 1
        else -> 0
    }

    /**
     * True while connecting or waiting, not only when connected.
     */
    fun isConnected() = connectState() != 0

    fun addListener(owner: Any, listener: (Int) -> Unit) {
        listeners[owner] = listener
    }

    fun removeListener(owner: Any) {
        listeners.remove(owner)
    }

    // Connects the chosen server (connected, selected or smart) with the chosen protocol
    fun connect(context: Context, onServerNotResponding: () -> Unit) {
        // Only the application context is kept, since this object outlives any caller.
        this.context = context.applicationContext
        this.onServerNotResponding = onServerNotResponding
        val prefHelper = BasePreferenceHelper(context)
        // Fallback 0 sends a failure to onServerNotResponding. The server is the connected one,
        // else the selected one, else the smart one. If all three are null, start fails at once.
        fallback = 0
        // Protocol index: 0 Auto (WireGuard first), 1 WireGuard, 2 IKEv2, 3 OpenVPN TCP, 4 OpenVPN UDP
        start(prefHelper.connectedServer ?: prefHelper.serverObject ?: prefHelper.smartServerObject, prefHelper.protocol.index)
    }

    // Auto's fallback: OpenVPN TCP, then UDP
    fun connectTcpUdp(context: Context) {
        this.context = context.applicationContext
        val prefHelper = BasePreferenceHelper(context)
        // Fallback 1 makes a TCP failure retry over UDP before giving up with a toast.
        fallback = 1
        start(server ?: prefHelper.connectedServer ?: prefHelper.serverObject, 3)
    }

    fun disconnect(context: Context) {
        this.context = context.applicationContext
        // The engine is cleared first, so its own down report finds engine null and is ignored.
        stopEngine()
        setStatus(NOT_CONNECTED)
    }

    private fun start(server: Server?, protocol: Int) {
        stopEngine()
        this.server = server
        // Set before launching, so a later FAILED moves the coarse state from 1 to 0 and gets
        // reported.
        setStatus(CONNECTING)
        val prefHelper = BasePreferenceHelper(context)
        val email = prefHelper.user?.userinfo?.email.orEmpty()
        val password = prefHelper.password
        val dns = if (prefHelper.adBlockState) AD_BLOCK_DNS else DNS
        engineStarted = false
        main.postDelayed(timeout, TIMEOUT)
        try {
            val ip = server?.ip ?: throw IllegalStateException("No server to connect")
            // 2 is IKEv2, 3 and 4 are OpenVPN, and every other value, including 0 (Auto) and 1,
            // goes to WireGuard.
            when (protocol) {
                2 -> {
                    engine = Engine.IKEV2
                    VpnStateService.connect(
                        org.strongswan.android.data.VpnProfile(server.server_name ?: ip, ip, email, password)
                    )
                }
                3, 4 -> {
                    engine = Engine.OPENVPN
                    val proto = if (protocol == 3) "tcp" else "udp"
                    val port = if (protocol == 3) 443 else 1194
                    val parser = ConfigParser()
                    parser.parseConfig(
                        StringReader(
                            "client\ndev tun\nproto $proto\nremote $ip $port $proto\nnobind\npersist-key\npersist-tun\n" +
                                "auth-user-pass\ndhcp-option DNS $dns\n"
                        )
                    )
                    val profile = parser.convertProfile()
                    profile.mName = server.server_name ?: ip
                    profile.mUsername = email
                    profile.mPassword = password
                    VPNLaunchHelper.startOpenVpn(profile, context)
                }
                else -> {
                    // A stored key, address or endpoint that does not parse throws from the
                    // builders and reaches the catch below, which calls fail.
                    val wireGuard = prefHelper.wireGuard
                    val config = Config.Builder()
                        .setInterface(
                            Interface.Builder()
                                .parsePrivateKey(wireGuard?.key.orEmpty())
                                .parseAddresses(wireGuard?.ip.orEmpty())
                                .parseDnsServers(dns)
                                .build()
                        )
                        .addPeer(
                            Peer.Builder()
                                .parsePublicKey(wireGuard?.public_key.orEmpty())
                                .parseEndpoint("$ip:51820")
                                .parseAllowedIPs("0.0.0.0/0")
                                .build()
                        )
                        .build()
                    engine = Engine.WIREGUARD
                    val backend = backend()
                    // The session at launch time. A failure that arrives after a later start or
                    // stop no longer matches it and is dropped.
                    val started = session
                    // GoBackend blocks while the tunnel comes up, so not on the main thread
                    wireGuardThread.execute {
                        try {
                            backend.setState(tunnel, Tunnel.State.UP, config)
                        } catch (e: Exception) {
                            Log.d("VpnConnector", "WireGuard: ${e.message}")
                            main.post { if (session == started) fail() }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("VpnConnector", "connect: ${e.message}")
            fail()
        }
    }

    /**
     * Probes the shared backend. If reading it throws, a GoBackend is created and stored in App
     * before it is returned.
     */
    private fun backend(): Backend {
        try {
            App.backend.runningTunnelNames
        } catch (e: Exception) {
            App.setBackend(GoBackend(context))
            App.backend = App.getBackend()
        }
        return App.backend
    }

    private fun stopEngine() {
        main.removeCallbacks(timeout)
        session++
        when (engine) {
            Engine.WIREGUARD -> {
                val backend = backend()
                wireGuardThread.execute { backend.setState(tunnel, Tunnel.State.DOWN, null) }
            }
            Engine.IKEV2 -> VpnStateService.disconnect()
            Engine.OPENVPN -> ProfileManager.stopVpn()
            null -> {}
        }
        engine = null
    }

    /**
     * Accepts reports only from the current engine. A down report before any progress is stale.
     * Down after CONNECTED stops the engine and marks FAILED, with no retry or callback. Down
     * while connecting goes to fail. Any other report marks the engine started and is stored.
     */
    private fun onEngineState(from: Engine, status: Int) {
        if (engine != from) return
        if (status == NOT_CONNECTED) {
            // a report left from before this start
            if (!engineStarted) return
            if (App.connection_status == CONNECTED) {
                stopEngine()
                setStatus(FAILED)
            } else {
                fail()
            }
            return
        }
        engineStarted = true
        if (status == CONNECTED) main.removeCallbacks(timeout)
        setStatus(status)
    }

    // The tunnel did not come up
    private fun fail() {
        stopEngine()
        // Example: connectTcpUdp sets fallback 1, and TCP fails, so fallback becomes 2 and UDP
        // starts on the same server. If UDP fails too, fallback 2 sets FAILED and shows the toast.
        if (fallback == 1) {
            fallback = 2
            start(server, 4)
            return
        }
        setStatus(FAILED)
        if (fallback == 0) {
            onServerNotResponding?.invoke()
        } else {
            Toast.makeText(context, R.string.server_not_responding, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes the raw status to App and the coarse one to preferences on every call. Callbacks and
     * listeners run only when the coarse state changes; for example, CONNECTING to WAITING (1 to
     * 1) is stored without notifying anyone.
     */
    private fun setStatus(status: Int) {
        val changed = connectState(status) != connectState()
        App.connection_status = status
        val prefHelper = BasePreferenceHelper(context)
        prefHelper.connectState = connectState(status)
        if (!changed) return
        if (status == CONNECTED) {
            prefHelper.connectedServer = server
            prefHelper.feedbackState = false
            App.isThumbUpClicked = false
            App.isThumbDownClicked = false
        }
        when (connectState(status)) {
            2 -> MainActivity.vpnConnectionCallBacks?.onVpnConnected()
            1 -> MainActivity.vpnConnectionCallBacks?.onVpnConnecting()
            else -> MainActivity.vpnConnectionCallBacks?.onVpnDisconnected()
        }
        if (connectState(status) != 1) MainActivity.callBacks?.onGetIp()
        // Listeners receive the raw code. They are called from a copy, so a listener may remove
        // itself during the call.
        listeners.values.toList().forEach { it(status) }
    }
}
