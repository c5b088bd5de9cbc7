/*
 * Builds the server lists that the phone and TV screens show, using the server data saved in
 * BasePreferenceHelper, and keeps favourite and recently connected servers in those preferences.
 * The setup methods setCountryData, setCountryDataTV and setRecommendedSmartServers first clear
 * shared top-level lists imported from the screen packages, then refill them and publish the
 * results through this class's LiveData fields. The filter methods they rely on keep only servers
 * of the saved protocol. They then collapse duplicates by iso or by server_name. Many steps start
 * a ping per server through calculatePing, and each result reaches a handler object through a
 * listener rather than being returned.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.stealthcopter.networktools.Ping
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.ServerData
import com.valtavo.fastestvpnservice.beans.ServerDataGlobal
import com.valtavo.fastestvpnservice.beans.ServerProtocol
import com.valtavo.fastestvpnservice.beans.ServerResponse
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.isAlphabetList
import com.valtavo.fastestvpnservice.screens.recommendedListFinalGlobal
import com.valtavo.fastestvpnservice.screens.recommendedListGlobal
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.serversGroupListGlobal
import com.valtavo.fastestvpnservice.screens.serversListAllGlobal
import com.valtavo.fastestvpnservice.screens.serversListFinalGlobal
import com.valtavo.fastestvpnservice.screens.serversListGlobal
import com.valtavo.fastestvpnservice.screens.smartLocationListGlobal
import com.valtavo.fastestvpnservice.screensTV.dedicatedIP
import com.valtavo.fastestvpnservice.screensTV.dvpn
import com.valtavo.fastestvpnservice.screensTV.isDedicatedIpEnabled
import com.valtavo.fastestvpnservice.screensTV.isDvpnEnabled
import com.valtavo.fastestvpnservice.screensTV.isLocationsEnabled
import com.valtavo.fastestvpnservice.screensTV.isP2pEnabled
import com.valtavo.fastestvpnservice.screensTV.isStreamingEnabled
import com.valtavo.fastestvpnservice.screensTV.locations
import com.valtavo.fastestvpnservice.screensTV.p2p
import com.valtavo.fastestvpnservice.screensTV.serversListGlobalTV
import com.valtavo.fastestvpnservice.screensTV.streaming
import java.util.concurrent.atomic.AtomicReference
import kotlin.ranges.IntRange

/**
 * The Context is used only to build the BasePreferenceHelper. All reads and writes of saved
 * servers, protocol, favourites and recents go through that helper.
 */
class ServerListViewModel(context: Context) : ViewModel() {
    private var preferencesHelper: BasePreferenceHelper = BasePreferenceHelper(context)
    val mutableLiveData = MutableLiveData<MutableList<ServerData>>()
    val mutableLiveDataFavourite = MutableLiveData<MutableList<Server>>()
    val mutableLiveDataFavUnFav = MutableLiveData<ServerResponse>()
    var _mutableLiveDataTest = MutableLiveData(0)
    var liveDataTest: LiveData<Int> = _mutableLiveDataTest
    var _mutableLiveDataPing = MutableLiveData(0)
    var liveDataPing: LiveData<Int> = _mutableLiveDataPing
    /**
     * Starts at 0 and changes only through setPagerIndex.
     */
    var _mutableLiveDataPagerIndex = MutableLiveData(0)
    var liveDataPagerIndex: LiveData<Int> = _mutableLiveDataPagerIndex
    /**
     * Kotlin runs property initializers in declaration order, and this one calls getFavList, which
     * needs preferencesHelper. Moving this above preferencesHelper would make getFavList read an
     * uninitialized helper. Building the view model therefore already starts a ping for each
     * favourite.
     */
    var _mutableLiveDataGetFavList = MutableLiveData<ArrayList<Server>>(getFavList(isAlphabetList.value))
    var liveDataGetFavList: LiveData<ArrayList<Server>> = _mutableLiveDataGetFavList
    var _mutableLiveDataGetServers = MutableLiveData<ArrayList<Server>>()
    var liveDataGetServers: LiveData<ArrayList<Server>> = _mutableLiveDataGetServers
    /**
     * Filled by setRecommendedSmartServers with the servers nearest the user.
     */
    var _mutableLiveDataGetRecommendedServers = MutableLiveData<ArrayList<Server>>()
    var liveDataGetRecommendedServers: LiveData<ArrayList<Server>> = _mutableLiveDataGetRecommendedServers
    /**
     * Holds the category list from setCountryData or setCountryDataTV. updateFavServer reads this
     * value back to swap toggled servers in place, so it is null until one of those methods has
     * run.
     */
    var _mutableLiveDataGetServersGlobal = MutableLiveData<ArrayList<ServerDataGlobal>>()
    var liveDataGetServersGlobal: LiveData<ArrayList<ServerDataGlobal>> = _mutableLiveDataGetServersGlobal
    /**
     * One entry per country. getServerGroupList fills it at a given position and republishes the
     * whole list each time.
     */
    var mutableLiveDataGroupServers = MutableLiveData<ArrayList<ServerDataGlobal>>()
    var liveDataGroupServers: LiveData<ArrayList<ServerDataGlobal>> = mutableLiveDataGroupServers
    /**
     * Flat list of servers, set by setCountryData, setCountryDataTV and filterServersAllCategory.
     * Whichever of these ran last decides its contents.
     */
    var mutableLiveDataAllServers = MutableLiveData<ArrayList<Server>>()
    var liveDataAllServers: LiveData<ArrayList<Server>> = mutableLiveDataAllServers

    fun setPagerIndex(index: Int) {
        _mutableLiveDataPagerIndex.value = index
    }

    /**
     * Reads only the first saved category. Keeps servers that have coordinates, one per latitude,
     * and measures each server's distance from the location in ipinfo. The first up to three in
     * sorted order go to recommendedListGlobal, and the first alone goes to
     * smartLocationListGlobal. Both lists are cleared first, so with no saved data they stay empty
     * and nothing is published.
     */
    fun setRecommendedSmartServers() {
        Log.d("test_api_response_s", "setRecommendedSmartServers")
        var countryList: ArrayList<Server> = ArrayList()
        recommendedListGlobal.clear()
        smartLocationListGlobal.clear()

        val savedServerData = preferencesHelper.serverData
        if (savedServerData.size > 0) {
            savedServerData[0].servers?.let { serverlist ->
                var serverData: List<Server> = serverlist.filter { it.lt != null && it.lg != null }
                // distinctBy keeps the first server seen for each latitude value.
                val distinctlist: List<Server> = serverData.distinctBy { it.lt }
                // One-element buffer reused for every server. Location.distanceBetween writes the
                // distance in metres into index 0.
                val floatArray = FloatArray(1)
                val ipInfo = preferencesHelper.ipinfo
                // Distance from the user's location to each server
                distinctlist.forEachIndexed { index, it ->
                    var lat: Double? = null
                    var lon: Double? = null
                    var distance: Float? = null
                    if (ipInfo != null) {
                        lat = ipInfo.latitute
                        lon = ipInfo.longitude
                    }
                    if (lat != null && it.lt != null && lon != null && it.lg != null) {
                        Location.distanceBetween(lat, lon, it.lt!!, it.lg!!, floatArray)
                    }
                    distance = floatArray[0]
                    // The distance is written onto the Server object itself, so it stays on that
                    // instance for anything else holding it.
                    distinctlist[index].distance = distance
                }
                // sortedWith returns a new list ordered by ServerListViewModelDistanceComparator
                // and leaves distinctlist unchanged.
                val sortedlist: List<Server> = distinctlist.sortedWith(ServerListViewModelDistanceComparator())
                if (sortedlist.isNotEmpty()) {
                    // At most the three nearest servers are recommended
                    var range: IntRange = 0..0
                    // Example: with 2 servers the range is 0..1. With 3 or 30 servers it is 0..2.
                    when (sortedlist.size) {
                        1 -> range = 0..0
                        2 -> range = 0..1
                        3 -> range = 0..2
                        else -> range = 0..2
                    }
                    range.forEach {
                        sortedlist[it].apply {
                            // Each server is added to recommendedListGlobal straight away, without
                            // waiting for its ping. Its handler receives the sorted list and this
                            // index.
                            calculatePing(this, ServerListViewModelRecommendedPingHandler(sortedlist, it))
                            recommendedListGlobal.add(this)
                        }
                    }
                }
                recommendedListFinalGlobal = recommendedListGlobal
                // LiveData setValue must run on the main thread. The list goes out before any ping
                // result has arrived.
                _mutableLiveDataGetRecommendedServers.value = recommendedListGlobal
                // Persists the same recommendations, so they are saved with the state they have at
                // this moment.
                preferencesHelper.recommendedList = recommendedListGlobal

                if (sortedlist.isNotEmpty()) {
                    // Only the first entry of the sorted list becomes the smart location. It gets
                    // its own ping with a separate handler.
                    sortedlist[0].apply {
                        calculatePing(this, ServerListViewModelSmartLocationPingHandler(sortedlist, 0))
                        smartLocationListGlobal.add(this)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the phone category lists from saved data. The category named "servers" (in any
     * case) is reduced to one entry per country, and each country also gets a group. Every other
     * category is reduced to one entry per server name. Filtering is delegated to
     * serverListViewModelSplash, not to this instance. Afterwards the categories and groups are
     * flattened into serversListAllGlobal, saved favourites are marked, and both lists are
     * published.
     */
    fun setCountryData() {
        Log.d("test_api_response_s", "setCountryData")
        val serverData = preferencesHelper.serverData
        val serverFav = preferencesHelper.serversId
        serversListGlobal.clear()
        serversListAllGlobal.clear()
        serversGroupListGlobal.clear()
        var sublist: ArrayList<Server> = ArrayList()
        // lowercase().toString() turns a null name into the text "null", so a nameless category
        // goes to the else branch.
        serverData.forEachIndexed { index, it ->
            if (serverData[index].name?.lowercase().toString() == "servers") {
                serverData[index].servers?.let { servers ->
                    sublist = serverListViewModelSplash.filterServersByISO(servers, isAlphabetList.value)
                    serversListGlobal.add(ServerDataGlobal(it.name, sublist))
                    // Each country's group is inserted at the same index in
                    // serversGroupListGlobal. That list was cleared above and the indices rise
                    // from 0, so each insert lands at the end: 0, then 1, then 2. Group i
                    // therefore lines up with country i.
                    sublist.forEachIndexed { index, server ->
                        var grouplist = getServerGroupList(server, servers, index)
                    }
                }
            } else {
                serverData[index].servers?.let { servers ->
                    sublist = serverListViewModelSplash.filterServersByStreamingServers(servers, isAlphabetList.value)
                    serversListGlobal.add(ServerDataGlobal(it.name, sublist))
                }
            }
        }
        serversListFinalGlobal = serversListGlobal
        // The flat list holds every category entry first, then every group member. A country's
        // representative server can therefore also appear inside its group.
        serversListGlobal.forEach{
            it?.servers?.let { it1 -> serversListAllGlobal.addAll(it1) }
        }
        serversGroupListGlobal.forEach{
            it?.servers?.let { it1 -> serversListAllGlobal.addAll(it1) }
        }
        // Mark the servers whose ids are saved as favourites
        serversListGlobal.forEach {
            // The cost is servers times saved ids. Flags are only ever set to true here, never
            // reset, and a null id list marks nothing.
            it?.servers?.forEach { server ->
                serverFav?.forEach { serverId ->
                    if (serverId == server.id) {
                        server.isFavourited = true
                    }
                }
            }
        }

        _mutableLiveDataGetServersGlobal.value = serversListGlobal
        mutableLiveDataAllServers.value = serversListAllGlobal
    }

    /**
     * TV counterpart of setCountryData. It uses the TV filters, builds the same groups and flat
     * list, then splits the categories into the TV screen lists before publishing. It does not
     * mark favourites.
     */
    fun setCountryDataTV() {
        val serverData = preferencesHelper.serverData
        serversListGlobalTV.clear()
        serversListAllGlobal.clear()
        serversGroupListGlobal.clear()
        var sublist: ArrayList<Server> = ArrayList()
        serverData.forEachIndexed { index, it ->
            if (serverData[index].name?.lowercase().toString() == "servers") {
                serverData[index].servers?.let { servers ->
                    sublist = serverListViewModelSplash.filterServersWithTvCountries(servers)
                    serversListGlobalTV.add(ServerDataGlobal(it.name, sublist))
                    sublist.forEachIndexed { index, server ->
                        var grouplist = getServerGroupList(server, servers, index)
                    }
                }
            } else {
                serverData[index].servers?.let { servers ->
                    sublist = serverListViewModelSplash.filterServersByStreamingServersTV(servers)
                    serversListGlobalTV.add(ServerDataGlobal(it.name, sublist))
                }
            }
        }
        serversListGlobalTV.forEach{
            it?.servers?.let { it1 -> serversListAllGlobal.addAll(it1) }
        }
        serversGroupListGlobal.forEach{
            it?.servers?.let { it1 -> serversListAllGlobal.addAll(it1) }
        }
        Log.d("test_serverlist_tv", "serversListGlobalTV - " + serversListGlobalTV.size)
        // Must come after the loop, because setCountriesDataTV assigns categories by their
        // position in serversListGlobalTV.
        setCountriesDataTV(serversListGlobalTV)
        _mutableLiveDataGetServersGlobal.value = serversListGlobalTV
        mutableLiveDataAllServers.value = serversListAllGlobal
    }

    /**
     * Maps each category to a TV list only by its position, so the entries must arrive in the same
     * order as the labels. Example: with four entries, index 1 fills streaming. With five, index 1
     * fills dedicatedIP and index 2 fills streaming. Enabled flags are only switched on here,
     * never off.
     */
    fun setCountriesDataTV(countries: ArrayList<ServerDataGlobal>) {
        // The category order depends on whether the dedicated IP category is present
        val categories: List<String>
        if (countries.size == 5) {
            categories = listOf("Servers", "Dedicated IP", "Streaming", "D-VPN", "P2P")
        } else {
            categories = listOf("Servers", "Streaming", "D-VPN", "P2P")
        }
        countries.forEachIndexed { index, it ->
            if (categories[index] == "Servers") {
                // A null servers list skips the assignment, so the size check then reads the value
                // locations already had.
                it?.servers?.let { it1 -> locations = it1 }
                if (locations.size > 0) {
                    isLocationsEnabled.value = true
                }
            } else if (categories[index] == "Dedicated IP") {
                it?.servers?.let { it1 -> dedicatedIP = it1 }
                if (dedicatedIP.size > 0) {
                    isDedicatedIpEnabled.value = true
                }
            } else if (categories[index] == "Streaming") {
                it?.servers?.let { it1 -> streaming = it1 }
                if (streaming.size > 0) {
                    isStreamingEnabled.value = true
                }
            }
            else if (categories[index] == "D-VPN") {
                it?.servers?.let { it1 -> dvpn = it1 }
                if (dvpn.size > 0) {
                    isDvpnEnabled.value = true
                }
            }
            else if (categories[index] == "P2P") {
                it?.servers?.let { it1 -> p2p = it1 }
                if (p2p.size > 0) {
                    isP2pEnabled.value = true
                }
            }
        }
    }

    /**
     * Pings server.ip with a one-second timeout and passes the outcome to onPingResult through
     * ServerListViewModelPingListener. ip must be a non-null String, because the cast throws on
     * null.
     */
    fun calculatePing(server: Server, onPingResult: (ping: Int) -> Unit) {
        Ping.onAddress(server.ip as String).setTimeOutMillis(1000).doPing(ServerListViewModelPingListener(onPingResult))
    }

    /**
     * Same ping and timeout as calculatePing. Only the listener class differs.
     */
    fun calculatePingNoDelay(server: Server, onPingResult: (ping: Int) -> Unit) {
        Ping.onAddress(server.ip as String).setTimeOutMillis(1000).doPing(ServerListViewModelNoDelayPingListener(onPingResult))
    }

    /**
     * Builds one entry per country. Keeps servers whose protocol matches the saved protocol title,
     * ignoring case, and takes the first per iso as the country's representative. Example: three
     * Germany servers with totalServers 2, 3 and 1 and enable 0, 1 and 0 give the representative
     * totalServers 6 and enableServers 1. Result order is country_sort, or the name comparator
     * when isAlphabetList is true.
     */
    fun filterServersByISO(serverlist: ArrayList<Server>, isAlphabetList: Boolean = false): ArrayList<Server> {
        // Sorts the caller's list in place, so the caller sees it reordered.
        serverlist.sortBy { it.country_sort }
        var serverSortedlist: List<Server> = serverlist.filter { it.protocol.equals(preferencesHelper.protocol.title, true) }
        val distinctlist: List<Server> = serverSortedlist.distinctBy { it.iso }
        // Totals and enabled state of each country go onto its representative server
        var sumByIso = serverSortedlist.groupBy { it.country }.mapValues { entry ->
            distinctlist.forEachIndexed { index, server ->
                if (entry.key == server.country){
                    // Written onto the shared Server object, so every holder of that server sees
                    // the new totals.
                    distinctlist[index].totalServers = entry.value.sumOf { it.totalServers }
                    var enableCount = entry.value.sumOf { it.enable }
                    println("__testing"+entry.value.size + " : " + enableCount + " : " + server.country)
                    // Collapses the sum to a flag: any enabled server in the country gives 1, and
                    // a sum of 0 gives 0.
                    if (enableCount >= 1) distinctlist[index].enableServers = 1 else distinctlist[index].enableServers = 0
                }
            }
        }

        var sublist: ArrayList<Server> = distinctlist as ArrayList<Server>
        if (isAlphabetList){
            if (sublist.size > 1){
                sublist.sortWith(ServerListViewModelCountryNameComparator())
            }
        }
        return sublist
    }

    /**
     * Same totals as filterServersByISO, but without the alphabetical option, so the result stays
     * in country_sort order.
     */
    fun filterServersByISOTV(serverlist: ArrayList<Server>): ArrayList<Server> {
        serverlist.sortBy { it.country_sort }
        var serverSortedlist: List<Server> = serverlist.filter { it.protocol.equals(preferencesHelper.protocol.title, true) }
        val distinctlist: List<Server> = serverSortedlist.distinctBy { it.iso }
        var sumByIso = serverSortedlist.groupBy { it.country }.mapValues { entry ->
            distinctlist.forEachIndexed { index, server ->
                if (entry.key == server.country){
                    distinctlist[index].totalServers = entry.value.sumOf { it.totalServers }
                    var enableCount = entry.value.sumOf { it.enable }
                    println("--testing "+entry.value.size + " : " + enableCount + " : " + server.country)
                    if (enableCount >= 1) distinctlist[index].enableServers = 1 else distinctlist[index].enableServers = 0
                }
            }
        }
        var sublist: ArrayList<Server> = distinctlist as ArrayList<Server>
        return sublist
    }

    /**
     * Keeps the first protocol-matching server per server_name and sorts by name when there is
     * more than one. It publishes the result to mutableLiveDataAllServers before returning it.
     */
    fun filterServersAllCategory(serverlist: ArrayList<Server>): ArrayList<Server> {
        serverlist.sortBy { it.country_sort }
        var serverSortedlist: List<Server> = serverlist.filter { it.protocol.equals(preferencesHelper.protocol.title, true) }
        val distinctlist: List<Server> = serverSortedlist.distinctBy { it.server_name }
        var sublist: ArrayList<Server> = distinctlist as ArrayList<Server>
        if (sublist.size > 1){
            sublist.sortWith(ServerListViewModelAllCategoryNameComparator())
        }
        mutableLiveDataAllServers.value = sublist
        return sublist
    }

    /**
     * Protocol filter plus the first server per server_name, in country_sort order. No totals are
     * set here.
     */
    fun filterServersWithTvCountries(serverlist: ArrayList<Server>): ArrayList<Server> {
        serverlist.sortBy { it.country_sort }
        var serverSortedlist: List<Server> = serverlist.filter { it.protocol.equals(preferencesHelper.protocol.title, true) }
        val distinctlist: List<Server> = serverSortedlist.distinctBy { it.server_name }
        var sumByCountry = serverSortedlist.groupBy { it.country }.mapValues {
            distinctlist.forEach { }
        }
        return distinctlist as ArrayList<Server>
    }

    /**
     * One entry per server_name. Each entry gets totalServers 1 and one ping whose handler holds
     * the shared reference and the entry's index. The returned list is a new ArrayList, so sorting
     * it alphabetically does not move the entries those indices point to. It still holds the same
     * Server objects.
     */
    fun filterServersByStreamingServers(serverlist: ArrayList<Server>, isAlphabet: Boolean): ArrayList<Server> {
        serverlist.sortBy { it.country_sort }
        var serverSortedlist: List<Server> = serverlist.filter { it.protocol.equals(preferencesHelper.protocol.title, true) }
        // Shared with the ping callbacks, which update the servers by index
        val distinctlist = AtomicReference<List<Server>?>(serverSortedlist.distinctBy { it.server_name })
        // Grouping and de-duplication both use server_name, so each group matches exactly one
        // entry. Example: five servers named "US Netflix" produce one entry and one ping.
        var sumByCountry = serverSortedlist.groupBy { it.server_name }.mapValues { entry ->
            distinctlist.get()!!.forEachIndexed { index, server ->
                if (entry.key == server.server_name){
                    distinctlist.get()!![index].totalServers = 1
                    calculatePing(server, ServerListViewModelStreamingPingHandler(distinctlist, index))
                }
            }
        }
        var sublist: ArrayList<Server> = ArrayList(distinctlist.get()!!)
        if (isAlphabet){
            if (sublist.size > 1){
                sublist.sortWith(ServerListViewModelStreamingNameComparator())
            }
        }
        return sublist
    }

    /**
     * Pings every distinct server and returns them in country_sort order. Each handler receives
     * the Server itself, not an index.
     */
    fun filterServersByStreamingServersTV(serverlist: ArrayList<Server>): ArrayList<Server> {
        serverlist.sortBy { it.country_sort }
        var serverSortedlist: List<Server> = serverlist.filter { it.protocol.equals(preferencesHelper.protocol.title, true) }
        val distinctlist: List<Server> = serverSortedlist.distinctBy { it.server_name }
        var sublist: ArrayList<Server> = ArrayList()
        distinctlist.forEachIndexed { index, server ->
            calculatePing(server, ServerListViewModelStreamingTVPingHandler(server))
            sublist.add(server)
        }
        return sublist
    }

    /**
     * Orders the protocol-matching servers with ServerListViewModelConnectionCountComparator and
     * returns the first. The per-iso distinct step keeps that first server in place. Throws
     * IndexOutOfBoundsException when no server matches the protocol.
     */
    fun filterServerByConnectionCount(serverlist: ArrayList<Server>): Server {
        serverlist.sortBy { it.country_sort }
        var serverSortedlist: List<Server> = serverlist.filter { it.protocol.equals(preferencesHelper.protocol.title, true) }
        serverSortedlist = serverSortedlist.sortedWith(ServerListViewModelConnectionCountComparator())
        val distinctlist: List<Server> = serverSortedlist.distinctBy { it.iso }
        return distinctlist[0]
    }

    /**
     * Candidates share serverObj's iso and the saved protocol. If serverObj.enableServers is 1,
     * only servers with enable 1 qualify; otherwise only servers with enable 0 do, and other
     * enable values never qualify. The first candidate after the comparator sort is returned, and
     * an empty candidate list throws IndexOutOfBoundsException.
     */
    fun getFilteredServerListByConnectionCount(serverList: ArrayList<Server>, serverObj: Server): Server {
        val protocol = preferencesHelper.protocol.title
        var filteredServerlist: ArrayList<Server> = ArrayList()
        var proofedProtocollist: ArrayList<Server> = ArrayList()
        for (i in serverList.indices) {
            serverList[i].apply {
                if ((this.iso == serverObj.iso) && (protocol.equals(this.protocol,true))) {
                    proofedProtocollist.add(this)
                }
            }
        }

        proofedProtocollist.forEach {
            if (serverObj.enableServers == 1){
                if (it.enable == 1) {
                    filteredServerlist.add(it)
                }
            }
            else {
                if (it.enable == 0) {
                    filteredServerlist.add(it)
                }
            }
        }

        if (filteredServerlist.size > 1) {
            filteredServerlist.sortWith(ServerListViewModelFilteredListConnectionCountComparator())
        }

        return filteredServerlist[0]
    }

    /**
     * Looks across every non-null category for a server with the same server_name and the given
     * protocol title. The loop does not stop at a match, so the last match wins. With no match,
     * the result holds a new empty Server() and hasMatch is false.
     */
    fun getFilteredServerByProtocolChanged(serverList: ArrayList<ServerData?>, serverObj: Server, protocol: Protocol): ServerProtocol {
        var proofedProtocollist: ArrayList<Server> = ArrayList()
        var matchingServer = Server()
        var hasMatch = false
        var positiveServerModel : ServerProtocol? = null

        serverList.forEach {
            it?.apply {
                if (this.servers != null){
                    this.servers!!.forEach {
                        proofedProtocollist.add(it)
                    }
                }
            }
        }

        for (i in proofedProtocollist.indices) {
            proofedProtocollist[i].apply {
                if ((this.server_name == serverObj.server_name) && (protocol.title.equals(this.protocol, true))) {
                    matchingServer = this
                    hasMatch = true
                }
            }
        }

        positiveServerModel = ServerProtocol(matchingServer,hasMatch)
        return positiveServerModel
    }

    fun favAndUnFav(server: Server) {
        updateFavServer(server)
    }

    /**
     * Gathers saved servers from all categories whose id is in the saved favourite ids, marks them
     * favourited and pings each. Duplicates by id are then dropped, keeping the first. Example: id
     * 7 present in two categories is pinged twice but returned once.
     */
    fun getFavList(toReturn: Boolean = false): ArrayList<Server> {
        val oldfavList: ArrayList<Server> = ArrayList()
        val oldIdList = preferencesHelper.serversId
        val serverlist: ArrayList<Server> = ArrayList()
        preferencesHelper.serverData.forEach {
            it.servers?.let { it1 -> serverlist.addAll(it1) }
        }

        // If there is no saved id list, the elvis operator gives false, so the result is empty.
        val favServers = serverlist.filter { server ->
            oldIdList?.any { server.id == it } ?: false
        }

        favServers.forEach {
            oldfavList.add(it)
        }

        if (isAlphabetList.value){
            if (oldfavList.size > 1){
                // Sorting runs before the id de-duplication, so the copy that is kept is the first
                // in alphabetical order.
                oldfavList.sortWith(ServerListViewModelFavouriteNameComparator())
            }
        }

        oldfavList.forEachIndexed { index, it ->
            it.isFavourited = true
            calculatePing(it, ServerListViewModelFavouritePingHandler(it))
        }
        val distinctedServerlist: List<Server> = oldfavList.distinctBy { it.id }
        return distinctedServerlist as ArrayList<Server>
    }

    fun getServerData(): ArrayList<ServerData> {
        return preferencesHelper.serverData
    }

    /**
     * Collects the servers in serverList that share server's iso and the saved protocol, sorts
     * them with the group comparator, and pings each one. The group is then inserted at position
     * index of serversGroupListGlobal with the country name and country_sort. index must lie
     * between 0 and the current group count, or add throws.
     */
    fun getServerGroupList(server: Server, serverList: ArrayList<Server>, index: Int): ArrayList<Server> {
        var groupServers: MutableList<Server>
        var countryServers: ArrayList<Server> = ArrayList()

        for (i in serverList.indices) {
            serverList[i].apply {
                if ((this.iso == server.iso) && (preferencesHelper.protocol.title.equals(this.protocol, true))) {
                    countryServers.add(this)
                }
            }
        }

        // groupServers is the same object as countryServers, so sorting it also reorders
        // countryServers.
        groupServers = countryServers
        if (groupServers.size > 1){
            groupServers.sortWith(ServerListViewModelGroupNameComparator())
        }

        var sublist: ArrayList<Server> = ArrayList()
        groupServers.forEachIndexed { _, it ->
            calculatePing(it, ServerListViewModelGroupPingHandler(it))
            sublist.add(it)
        }

        serversGroupListGlobal.add(index,ServerDataGlobal(server.country, sublist, server.country_sort))
        mutableLiveDataGroupServers.value = serversGroupListGlobal
        return sublist
    }

    /**
     * Adds or removes server.id in the saved favourite ids. It then writes the passed object over
     * each entry with that id in the saved data, the published categories and the groups. Finally
     * it saves the data and republishes favourites and both lists. The final isFavourited follows
     * the saved id list, not the flip on the first line.
     */
    fun updateFavServer(server: Server) {
        server.isFavourited = server.isFavourited != true
        val serverData = preferencesHelper.serverData
        // These are the last published values, so the replacements below affect only lists that
        // have already been built. When they are null, those loops are skipped.
        val getSavedServersList = liveDataGetServersGlobal.value
        val getSavedGroupServersList = liveDataGroupServers.value
        var serverModel: ArrayList<Server> = ArrayList()
        var oldIds = preferencesHelper.serversId
        var newFavlist: ArrayList<Int> = ArrayList()

        if (oldIds != null) {
            newFavlist.addAll(oldIds)
        }

        // Toggle the server id in the saved favourites
        if (newFavlist.any { it == server.id }) {
            server.isFavourited = false
            newFavlist.remove(server.id)
        } else {
            server.isFavourited = true
            // A server with a null id gets its flag set but nothing is stored.
            server.id?.let { newFavlist.add(it) }
        }

        preferencesHelper.serversId = newFavlist
        serverData.forEachIndexed { index, serverGroup ->
            serverGroup.servers?.forEachIndexed { index, savedServer ->
                if (savedServer.id == server.id) {
                    // Putting the passed object into the saved data carries its new flag into
                    // saveServerData below.
                    serverGroup.servers!![index] = server
                }
            }
        }
        getSavedServersList?.forEach {
            it?.servers?.forEachIndexed { index, savedServer ->
                if (savedServer.id == server.id) {
                    it?.servers!![index] = server
                }
            }
        }
        getSavedGroupServersList?.forEach {
            it?.servers?.forEachIndexed { index, savedServer ->
                if (savedServer.id == server.id) {
                    it?.servers!![index] = server
                }
            }
        }

        preferencesHelper.saveServerData(serverData)
        // getFavList also starts a fresh ping for every favourite.
        _mutableLiveDataGetFavList.value = getFavList()
        _mutableLiveDataGetServersGlobal.value = getSavedServersList
        mutableLiveDataGroupServers.value = getSavedGroupServersList
    }

    /**
     * Keeps up to five Server objects in recentlyList, newest first. A server already present by
     * id is saved again without any change in order. When the list is full, the last entry is
     * dropped before the new one goes to the front. Example: [A,B,C,D,E] plus F gives [F,A,B,C,D].
     */
    fun setRecentlyConnectedServer1(server: Server) {
        val oldServerlist = preferencesHelper.recentlyList
        val newServerlist: ArrayList<Server> = ArrayList()
        if (oldServerlist != null) {
            newServerlist.addAll(oldServerlist)
        }
        if (newServerlist.size == 0) {
            newServerlist.add(server)
        } else {
            for (i in newServerlist.indices) {
                if (newServerlist[i].id == server.id) {
                    preferencesHelper.recentlyList = newServerlist
                    return
                }
            }
            if (newServerlist.size == 5 || newServerlist.size > 5) {
                newServerlist.removeAt(newServerlist.size - 1)
                newServerlist.add(0, server)
            } else {
                newServerlist.add(0, server)
            }
        }
        preferencesHelper.recentlyList = newServerlist
    }

    /**
     * Rebuilds the recent servers from the saved ids by scanning every category. The result
     * follows saved-data order, not recency, unless it is sorted alphabetically. A server stored
     * in two categories appears twice, and each entry is pinged.
     */
    fun getRecentlyConnectedServer(): ArrayList<Server> {
        val oldItemlist = preferencesHelper.recentlyListId
        val newItemlist: ArrayList<Server> = ArrayList()
        preferencesHelper.serverData.forEach {
            val recentServers = it.servers?.filter { server -> oldItemlist?.any { server.id == it } ?: false }
            recentServers?.let { newItemlist.addAll(it) }
        }
        newItemlist.forEachIndexed { index, it ->
            calculatePing(it, ServerListViewModelRecentPingHandler(it))
        }

        if (isAlphabetList.value){
            if (newItemlist.size > 1){
                newItemlist.sortWith(ServerListViewModelRecentNameComparator())
            }
        }
        return newItemlist
    }

    /**
     * Id-based version of the recent list, capped at five and newest first. Example: ids
     * [3,8,1,9,4] plus 6 become [6,3,8,1,9], while adding 8 again leaves the list unchanged.
     */
    fun setRecentlyConnectedServer(server: Server) {
        val oldServerIds = preferencesHelper.recentlyListId
        val newServerIds: ArrayList<Int> = ArrayList()
        if (oldServerIds != null) {
            newServerIds.addAll(oldServerIds)
        }

        if (newServerIds.size == 0) {
            server.id?.let { newServerIds.add(it) }
        } else {
            for (i in newServerIds.indices) {
                if (newServerIds[i] == server.id) {
                    preferencesHelper.recentlyListId = newServerIds
                    return
                }
            }
            if (newServerIds.size == 5 || newServerIds.size > 5) {
                newServerIds.removeAt(newServerIds.size - 1)
                server.id?.let { newServerIds.add(0, it) }
            } else {
                server.id?.let { newServerIds.add(0, it) }
            }
        }
        preferencesHelper.recentlyListId = newServerIds
    }
}
