/*
 * Unit tests of ServerListViewModel under Robolectric. Each test stores server categories and
 * favourite or recent ids in preferences, builds the view model with vm(), calls one grouping or
 * picking method, and checks the live data, preferences or top-level screen lists that method
 * fills. The @Before step saves IKEv2 as the chosen protocol, so the wg-only Paris server drops
 * out wherever the view model filters by protocol. vm() saves the categories before the
 * constructor runs, so anything the constructor fills, such as the favourites, is ready as soon as
 * vm() returns.
 */
package com.valtavo.fastestvpnservice

import android.os.Looper
import com.stealthcopter.networktools.ping.PingResult
import com.valtavo.fastestvpnservice.beans.IpInfo
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.ServerData
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.serversGroupListGlobal
import com.valtavo.fastestvpnservice.screens.smartLocationListGlobal
import com.valtavo.fastestvpnservice.screensTV.dvpn
import com.valtavo.fastestvpnservice.screensTV.isDvpnEnabled
import com.valtavo.fastestvpnservice.screensTV.isStreamingEnabled
import com.valtavo.fastestvpnservice.screensTV.locations
import com.valtavo.fastestvpnservice.screensTV.p2p
import com.valtavo.fastestvpnservice.screensTV.serversListGlobalTV
import com.valtavo.fastestvpnservice.screensTV.streaming
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModelPingListener
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModelNoDelayPingListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class ServerListViewModelTest {
    /**
     * A getter, so every use builds a new helper over the same Robolectric application, and each
     * read sees what earlier saves wrote.
     */
    private val prefs get() = BasePreferenceHelper(RuntimeEnvironment.getApplication())

    private fun s(id: Int, name: String, country: String, iso: String, sort: Int, count: Int, lt: Double, lg: Double,
                  protocol: String = "ikev2", enable: Int = 1) =
        Server(id = id, server_name = name, country = country, iso = iso, ip = "127.0.0.${10 + id}", protocol = protocol,
            lt = lt, lg = lg, country_sort = sort, connection_count = count, enable = enable)

    /**
     * Each call returns a new object, so a change a test makes to one server cannot show up in
     * another list.
     */
    private fun london() = s(3, "London", "United Kingdom", "gb", 2, 35, 51.5074, -0.1278)
    private fun newYork() = s(1, "New York", "United States", "us", 1, 42, 40.7128, -74.006)
    private fun tokyo() = s(7, "Tokyo", "Japan", "jp", 6, 28, 35.6762, 139.6503)
    /**
     * Not in country order: Frankfurt is disabled, Paris offers only wg, and the two US servers
     * share country_sort 1, with New York before Los Angeles.
     */
    private fun locationServers() = arrayListOf(
        london(),
        s(4, "Frankfurt", "Germany", "de", 3, 23, 50.1109, 8.6821, enable = 0),
        newYork(),
        s(6, "Paris", "France", "fr", 5, 12, 48.8566, 2.3522, protocol = "wg"),
        s(2, "Los Angeles", "United States", "us", 1, 17, 34.0522, -118.2437),
    )

    /**
     * The categories are saved before the constructor because the constructor reads them; the new
     * view model also replaces whatever serverListViewModelSplash held.
     */
    private fun vm(vararg categories: ServerData): ServerListViewModel {
        prefs.saveServerData(categories.toList())
        return ServerListViewModel(RuntimeEnvironment.getApplication()).also { serverListViewModelSplash = it }
    }

    /**
     * Runs before every test, so every view model here filters by IKEv2; 2 is IKEv2's place in the
     * Auto, WireGuard, IKEv2, TCP, UDP order that the connection tests also use.
     */
    @Before
    fun chooseProtocol() = prefs.saveProtocol(Protocol(AppEnum.IKEV2_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 2))

    @Test
    fun countryDataGroupsTheChosenProtocolsServersByCategoryAndCountry() {
        // London, id 3, is the only favourite, which shows up as the gb row's isFavourited.
        prefs.serversId = arrayListOf(3)
        val vm = vm(ServerData("Servers", locationServers()), ServerData("Streaming", arrayListOf(tokyo(), london(), newYork())))
        vm.setCountryData()

        val (servers, streamingList) = vm.liveDataGetServersGlobal.value!!
        assertEquals(listOf("Servers", "Streaming"), listOf(servers.name, streamingList.name))
        // one row per country, in the server's country order; Paris offers no IKEv2
        assertEquals(listOf("us", "gb", "de"), servers.servers.map { it.iso })
        // The us row counts both New York and Los Angeles; Frankfurt counts although it is
        // disabled, and Paris does not count at all.
        assertEquals(listOf(2, 1, 1), servers.servers.map { it.totalServers })
        // Only servers with enable = 1 count here, so Germany's single disabled server gives 0.
        assertEquals(listOf(1, 1, 0), servers.servers.map { it.enableServers })
        assertEquals(listOf(false, true, false), servers.servers.map { it.isFavourited })
        // Streaming servers come out by country_sort: New York 1, London 2, Tokyo 6, the reverse
        // of the order they were saved in.
        assertEquals(listOf("New York", "London", "Tokyo"), streamingList.servers.map { it.server_name })
        // the servers inside each country, by name
        assertEquals(listOf(listOf("Los Angeles", "New York"), listOf("London"), listOf("Frankfurt")),
            vm.liveDataGroupServers.value!!.map { group -> group.servers.map { it.server_name } })
        // Each group takes its country's name, in the same order as the rows above.
        assertEquals(listOf("United States", "United Kingdom", "Germany"), vm.liveDataGroupServers.value!!.map { it.name })
    }

    @Test
    fun theLeastLoadedServerOfTheChosenProtocolIsPicked() {
        val vm = vm(ServerData("Servers", locationServers()))
        // Among IKEv2 servers, Los Angeles has the lowest connection_count at 17; Paris has 12 but
        // offers only wg.
        assertEquals("Los Angeles", vm.filterServerByConnectionCount(prefs.serverData[0].servers!!).server_name)
    }

    @Test
    fun savedFavouritesAreListedOnceEachAndMarked() {
        // New York and London are favourites, and each appears in both categories.
        prefs.serversId = arrayListOf(1, 3)
        val vm = vm(ServerData("Servers", locationServers()), ServerData("Streaming", arrayListOf(newYork(), london())))
        val favourites = vm.liveDataGetFavList.value!!
        // Each id appears once, and London comes before New York, following the order in which
        // they first appear in the Servers category rather than the order of serversId.
        assertEquals(listOf(3, 1), favourites.map { it.id })
        assertEquals(listOf(true, true), favourites.map { it.isFavourited })
    }

    @Test
    fun theThreeNearestServersAreRecommendedAndTheNearestIsTheSmartLocation() {
        // The device sits next to Paris; the bean's field is spelled latitute.
        prefs.saveIpInfo(IpInfo(latitute = 48.85, longitude = 2.35))
        val vm = vm(ServerData("Servers", locationServers()))
        vm.setRecommendedSmartServers()
        // Nearest first: Paris, then London, then Frankfurt. Paris is kept although it lacks
        // IKEv2, and Frankfurt although it is disabled, so this pick ignores both protocol and
        // enable.
        assertEquals(listOf("Paris", "London", "Frankfurt"), vm.liveDataGetRecommendedServers.value!!.map { it.server_name })
        assertEquals(listOf(6, 3, 4), prefs.recommendedList.map { it.id })
        // Only the single nearest server becomes the smart location.
        assertEquals(listOf("Paris"), smartLocationListGlobal.map { it.server_name })
    }

    @Test
    fun tvCountriesFillTheTvRowsByPositionWithoutDedicatedIp() {
        // Both flags start false, so the asserts below show what setCountryDataTV sets them to.
        isStreamingEnabled.value = false
        isDvpnEnabled.value = false
        val vm = vm(
            ServerData("Servers", locationServers()), ServerData("Streaming", arrayListOf(tokyo(), london())),
            ServerData("D-VPN", arrayListOf()), ServerData("P2P", arrayListOf(newYork()))
        )
        vm.setCountryDataTV()
        // Every category becomes a TV row in the saved order, the empty D-VPN one included.
        assertEquals(listOf("Servers", "Streaming", "D-VPN", "P2P"), serversListGlobalTV.map { it.name })
        // IKEv2 servers by country_sort. New York stays ahead of Los Angeles as in the input,
        // since both have sort 1, and disabled Frankfurt is still listed.
        assertEquals(listOf("New York", "Los Angeles", "London", "Frankfurt"), locations.map { it.server_name })
        // Reordered by country_sort: London (2) comes before Tokyo (6).
        assertEquals(listOf("London", "Tokyo"), streaming.map { it.server_name })
        assertEquals(listOf("New York"), p2p.map { it.server_name })
        assertEquals(emptyList<Server>(), dvpn)
        // Streaming turns on because its category has servers, while the empty D-VPN category
        // leaves dvpn empty and its flag off.
        assertEquals(true, isStreamingEnabled.value)
        assertEquals(false, isDvpnEnabled.value)
    }

    @Test
    fun aCategoryWithoutServersIsSkippedInTheCountriesAndTheRecentServers() {
        prefs.recentlyListId = arrayListOf(3)
        // The first category has a name and no servers.
        val vm = vm(ServerData("Dedicated IP"), ServerData("Servers", locationServers()))
        vm.setCountryData()
        assertEquals(listOf("Servers"), vm.liveDataGetServersGlobal.value!!.map { it.name })
        // The recent server is still found, in the second category.
        assertEquals(listOf("London"), vm.getRecentlyConnectedServer().map { it.server_name })
    }

    @Test
    fun reloadingTheTvCountriesDoesNotRepeatTheGroups() {
        val vm = vm(ServerData("Servers", locationServers()))
        vm.setCountryDataTV()
        // Snapshots taken after the first load; the second load must leave both the global groups
        // and the full server list as they were, not doubled.
        val groups = serversGroupListGlobal.map { it.name }
        val all = vm.liveDataAllServers.value!!.map { it.id }
        vm.setCountryDataTV()
        assertEquals(groups, serversGroupListGlobal.map { it.name })
        assertEquals(all, vm.liveDataAllServers.value!!.map { it.id })
    }

    @Test
    fun pingsGoToTheirOwnServersAndAnUnreachableServerGetsNone() {
        // an address on no interface of this machine fails at once, with no traffic
        val zurich = s(8, "Zurich", "Switzerland", "ch", 1, 5, 47.37, 8.54).apply { ping = -1 }
        val amsterdam = s(9, "Amsterdam", "Netherlands", "nl", 2, 5, 52.37, 4.9).apply { ip = "fe80::1%nosuchif"; ping = -1 }
        val vm = vm(ServerData("Streaming", arrayListOf(zurich, amsterdam)))
        // Amsterdam comes first here even though Zurich has the lower country_sort.
        val sorted = vm.filterServersByStreamingServers(arrayListOf(zurich, amsterdam), true)
        assertEquals(listOf("Amsterdam", "Zurich"), sorted.map { it.server_name })
        // Waits until either ping has moved off -1; the unreachable server must still hold -1
        // after that.
        waitUntil { zurich.ping != -1 || amsterdam.ping != -1 }
        assertEquals(-1, amsterdam.ping)

        // the library reports an unreachable address as a result with no time taken
        val pings = mutableListOf<Int>()
        val unreachable = PingResult(InetAddress.getLoopbackAddress(), 0f, false)
        // Both listener kinds receive the same unreachable result and must drop it rather than
        // report a time.
        ServerListViewModelPingListener { pings.add(it) }.onResult(unreachable)
        ServerListViewModelNoDelayPingListener { pings.add(it) }.onResult(unreachable)
        // Runs any callback the listeners posted to the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Int>(), pings)
    }
}
