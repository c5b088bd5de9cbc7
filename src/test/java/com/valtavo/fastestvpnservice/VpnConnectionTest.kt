package com.valtavo.fastestvpnservice

import android.os.Looper
import androidx.activity.ComponentActivity
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.WireGuard
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.VPNConnectionCallBacks
import com.valtavo.fastestvpnservice.stubs.ApiServer
import com.valtavo.fastestvpnservice.utils.VPNConnectionUtilsTV
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.utils.VpnConnector
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import de.blinkt.openvpn.core.App
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.logic.VpnStateService
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class VpnConnectionTest {
    private lateinit var api: ApiServer
    private lateinit var activity: ComponentActivity
    private lateinit var prefs: BasePreferenceHelper
    private val calls = mutableListOf<String>()
    private val recorder = object : VPNConnectionCallBacks {
        override fun onVpnConnecting() { calls.add("connecting") }
        override fun onVpnConnected() { calls.add("connected") }
        override fun onVpnDisconnected() { calls.add("disconnected") }
    }

    @Before
    fun signIn() {
        api = startApi()
        signIn("ann@example.com")
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        prefs = BasePreferenceHelper(activity)
    }

    @After
    fun stop() {
        // Static, so it is cleared before the next test registers its own recorder.
        MainActivity.vpnConnectionCallBacks = null
        api.stop()
    }

    /**
     * The server data holds one entry per name and protocol, so both must match.
     */
    private fun server(name: String, protocol: String) =
        prefs.serverData[0].servers!!.first { it.server_name == name && it.protocol == protocol }

    // where the tunnel of each engine stand-in points: WireGuard's runs by name, the others by server address
    private fun tunnel() = listOfNotNull(
        App.getBackend().runningTunnelNames.firstOrNull(), VpnStateService.profile?.gateway,
        ProfileManager.lastConnectedVpn?.let { it.mServerName + if (it.mUseUdp) "/udp" else "/tcp" }
    )

    private fun phone(): Pair<VPNConnectionsUtil, HomeViewModel> {
        // Set before the helpers are built, so every callback lands in calls.
        MainActivity.vpnConnectionCallBacks = recorder
        val home = HomeViewModel(activity, MainScope())
        return VPNConnectionsUtil(activity, activity, home) to home
    }

    @Test
    fun eachProtocolConnectsThenDisconnectsWithTheChosenServer() {
        val (vpn, home) = phone()
        val states = mutableListOf<Int>()
        home.isConnect.observeForever { states.add(it) }
        // Each protocol is paired by index with the tunnel it should bring up: WireGuard runs a
        // tunnel named fastestvpn, IKEv2 points at London's address, and OpenVPN adds its
        // transport.
        val protocols = listOf(AppEnum.AUTO_PROTOCOL, AppEnum.WG_PROTOCOL, AppEnum.IKEV2_PROTOCOL, AppEnum.TCP_PROTOCOL, AppEnum.UDP_PROTOCOL)
        val tunnels = listOf("fastestvpn", "fastestvpn", "127.0.0.13", "127.0.0.13/tcp", "127.0.0.13/udp")
        protocols.forEachIndexed { index, p ->
            val protocol = if (p == AppEnum.AUTO_PROTOCOL) Protocol(p.title, AppEnum.IKEV2_PROTOCOL.key, 0) else Protocol(p.title, p.key, index)
            prefs.saveProtocol(protocol)
            prefs.serverObject = server("London", protocol.title)
            // Cleared, so the checks below show startVpn saving the chosen server as the connected
            // one.
            prefs.connectedServer = null
            states.clear(); calls.clear()

            vpn.startVpn()
            // 2 means connected, both in the engine status and in the states HomeViewModel
            // publishes.
            waitUntil { App.connection_status == 2 && states.lastOrNull() == 2 }
            assertEquals(p.title, listOf(tunnels[index]), tunnel())
            assertEquals(p.title, listOf(3, protocol.title), prefs.connectedServer!!.let { listOf(it.id, it.protocol) })
            assertEquals(2, prefs.connectState)

            vpn.stopVpn()
            waitUntil { states.lastOrNull() == 0 && tunnel().isEmpty() }
            assertEquals(p.title, listOf(0, 0), listOf(App.connection_status, prefs.connectState))
            // Each protocol gives one pass through 1 connecting, 2 connected and 0 disconnected.
            assertEquals(p.title, listOf(1, 2, 0), states)
            assertEquals(p.title, listOf("connecting", "connected", "disconnected"), calls)
        }
        // the IP and location are looked up again after each change
        waitUntil { home.mutableLiveDataIpInfo.value?.query == "127.0.0.1" }
    }

    @Test
    fun changingTheServerWhileConnectedReconnectsToTheNewOne() {
        val (vpn, _) = phone()
        prefs.saveProtocol(Protocol(AppEnum.IKEV2_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 2))
        prefs.connectedServer = server("London", "ikev2")
        vpn.startVpn()
        waitUntil { App.connection_status == 2 }

        // as the server dialog does: stop for the server, then save the new one
        vpn.stopVPNForServer()
        prefs.connectedServer = server("Tokyo", "ikev2")
        // Advances the main looper 500 ms so the delayed reconnect can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil { App.connection_status == 2 && tunnel().isNotEmpty() }
        assertEquals(listOf("127.0.0.17"), tunnel())
        assertEquals("Tokyo", prefs.connectedServer?.server_name)
        // The switch reports only one disconnect between the two connects.
        assertEquals(listOf("connecting", "connected", "disconnected", "connecting", "connected"), calls)
        vpn.stopVpn()
        waitUntil { App.connection_status == 0 }
    }

    @Test
    fun autoFallsBackToOpenVpnWhenWireGuardCannotComeUp() {
        val (vpn, _) = phone()
        // A WireGuard config that holds only an address.
        prefs.saveWireGuard(WireGuard(ip = "10.8.0.2/32"))
        prefs.saveProtocol(Protocol(AppEnum.AUTO_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 0))
        prefs.connectedServer = server("London", "ikev2")
        vpn.startVpn()
        waitUntil { App.connection_status == 2 }
        // With Auto chosen, the connection ends up on OpenVPN over TCP to London.
        assertEquals(listOf("127.0.0.13/tcp"), tunnel())
        vpn.stopVpn()
        waitUntil { App.connection_status == 0 && tunnel().isEmpty() }
    }

    @Test
    fun theTvConnectButtonConnectsThenDisconnects() {
        prefs.saveProtocol(Protocol(AppEnum.UDP_PROTOCOL.title, AppEnum.UDP_PROTOCOL.key, 4))
        prefs.serverObject = server("New York", "udp")
        val vpn = VPNConnectionUtilsTV(activity, recorder)
        vpn.initUI()
        // The same call connects when the VPN is down and disconnects when it is up.
        vpn.connectVpn()
        waitUntil { vpn.isVPNConnected() && App.connection_status == 2 }
        assertEquals(listOf("127.0.0.11/udp"), tunnel())
        vpn.connectVpn()
        waitUntil { !vpn.isVPNConnected() && tunnel().isEmpty() }
        // A disconnected report comes before the connect, followed by the full cycle.
        assertEquals(listOf("disconnected", "connecting", "connected", "disconnected"), calls)
        // Connecting saves the chosen server as the connected one.
        assertEquals("New York", prefs.connectedServer?.server_name)
    }

    @Test
    fun anOpenVpnStateReportedFromItsOwnThreadIsHandledOnTheMainThread() {
        prefs.saveProtocol(Protocol(AppEnum.TCP_PROTOCOL.title, AppEnum.TCP_PROTOCOL.key, 3))
        prefs.connectedServer = server("London", "tcp")
        val threads = mutableSetOf<Thread>()
        // Keyed by this test object, so removeListener can drop it.
        VpnConnector.addListener(this) { threads.add(Thread.currentThread()) }
        VpnConnector.connect(activity) {}
        // The join makes sure the state has been reported from the other thread before the wait
        // starts.
        thread { VpnStatus.updateStateString("CONNECTED", "", ConnectionStatus.LEVEL_CONNECTED) }.join()
        waitUntil { App.connection_status == 2 }
        VpnConnector.disconnect(activity)
        VpnConnector.removeListener(this)
        // Every listener call ran on the main looper's thread.
        assertEquals(setOf(Looper.getMainLooper().thread), threads)
    }
}
