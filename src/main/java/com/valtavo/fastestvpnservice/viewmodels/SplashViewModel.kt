/*
 * Refreshes the server list from the API, then repairs each stored choice that points into it.
 * serverDataApi saves the categories and derives the recommended server from the caller's
 * location. It then prunes recent ids, re-resolves the selected and smart servers, and refreshes
 * the shared server-list model when one exists. Every outcome ends by setting the language-status
 * LiveData to false, so observers learn that the call has ended.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.ServerData
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory
import com.valtavo.fastestvpnservice.screens.isServerModelInitialized
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.utils.StaticMethods
import retrofit2.Call

class SplashViewModel(context: Context) : ViewModel() {
    private var preferencesHelper: BasePreferenceHelper = BasePreferenceHelper(context)
    private val isTV: Boolean = StaticMethods.isTV(context)
    var mutableLiveDataLanguageStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    var liveDataLanguageStatus: LiveData<Boolean> = mutableLiveDataLanguageStatus

    fun serverDataApi() {
        val call = WebServiceFactory.getInstance().serverDataApi()
        call.enqueue(RetrofitNetworkHandling<Any?>(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
            override fun onSuccess(call: Call<Any?>, response: Any?) {
                try {
                    val gson = Gson()
                    val serversResponse = gson.fromJson<DataResponse<ArrayList<ServerData>>?>(gson.toJson(response), object : TypeToken<DataResponse<ArrayList<ServerData>>?>() {}.type)
                    Log.d("test_api_response", "servers = ${serversResponse?.status} ${serversResponse?.message}")
                    val serverData = serversResponse?.data
                    if (serversResponse != null && serversResponse.status && serverData != null) {
                        // Saved first because each setter below reads serverData. The recommended
                        // server is set before the selected and smart servers because both fall
                        // back to it.
                        preferencesHelper.saveServerData(serverData)
                        setRecommendedServer()
                        setRecentlyServer()
                        setServerObject()
                        setSmartServerObject()
                        // The shared list model is refreshed only when it exists; TV builds its
                        // data with setCountryDataTV.
                        if (isServerModelInitialized()) {
                            serverListViewModelSplash.setRecommendedSmartServers()
                            if (isTV) {
                                serverListViewModelSplash.setCountryDataTV()
                            } else {
                                serverListViewModelSplash.setCountryData()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("test_api_response", "servers catch")
                }
                // Set after both success and a parse error. LiveData notifies observers even
                // though the value stays false.
                mutableLiveDataLanguageStatus.setValue(false)
            }

            override fun onFail(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "servers onFail")
                mutableLiveDataLanguageStatus.setValue(false)
            }

            override fun onError(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "servers onError")
                mutableLiveDataLanguageStatus.setValue(false)
            }
        }))
    }

    /**
     * Only the first category is used. Example: for a caller in London, with servers in London and
     * Tokyo, each server gets its distance in metres and London, the nearer one, becomes the
     * recommended server.
     */
    fun setRecommendedServer() {
        val serverData = preferencesHelper.serverData
        if (serverData.size > 0) {
            // distinctBy keeps the first server at each latitude and drops later ones. The filter
            // guarantees the coordinates that the !! below relies on.
            val servers = serverData[0].servers?.filter { it.lt != null && it.lg != null }?.distinctBy { it.lt }
            val ipInfo = preferencesHelper.ipinfo
            val results = FloatArray(1)
            servers?.forEach { server ->
                val latitude = ipInfo?.latitute
                val longitude = ipInfo?.longitude
                if (latitude != null && longitude != null) {
                    Location.distanceBetween(latitude, longitude, server.lt!!, server.lg!!, results)
                    server.distance = results[0]
                }
            }
            servers?.sortedBy { it.distance }?.firstOrNull()?.let {
                preferencesHelper.recommendedServerObject = it
            }
        }
    }

    /**
     * Drops recent ids that match no server in any category. With no stored list, nothing changes.
     */
    fun setRecentlyServer() {
        val recentlyIds = preferencesHelper.recentlyListId ?: return
        val servers = getServers()
        preferencesHelper.recentlyListId = ArrayList(recentlyIds.filter { id -> servers.any { it.id == id } })
    }

    /**
     * Finds the selected server again in the new data by id and protocol. If it is gone, the
     * recommended server replaces it; if that is null too, the stored one stays.
     */
    fun setServerObject() {
        val serverObject = preferencesHelper.serverObject
        val server = if (serverObject != null) getServer(serverObject.id, serverObject.protocol) else null
        (server ?: preferencesHelper.recommendedServerObject)?.let {
            preferencesHelper.serverObject = it
        }
    }

    /**
     * smartConnect[1] takes the first recent id in the current protocol, smartConnect[2] refreshes
     * the stored smart server, and anything else uses the recommended one. A null result keeps the
     * stored value.
     */
    fun setSmartServerObject() {
        val smartServer = when (preferencesHelper.smartList) {
            smartConnect[1] -> getServer(preferencesHelper.recentlyListId?.firstOrNull(), preferencesHelper.protocol.title)
            smartConnect[2] -> preferencesHelper.smartServerObject?.let { getServer(it.id, it.protocol) }
            else -> preferencesHelper.recommendedServerObject
        }
        smartServer?.let {
            preferencesHelper.smartServerObject = it
        }
    }

    /**
     * Flattens all categories; a server listed in several categories appears once per listing.
     */
    private fun getServers(): ArrayList<Server> {
        val servers: ArrayList<Server> = ArrayList()
        preferencesHelper.serverData.forEach {
            it.servers?.let { list -> servers.addAll(list) }
        }
        return servers
    }

    /**
     * Prefers a server matching both id and protocol, ignoring case, then any server with that id.
     * Example: id 7 asked with "WG" finds the entry whose protocol is wg; asked with a protocol no
     * id-7 entry has, it returns the first id-7 entry.
     */
    private fun getServer(id: Int?, protocol: String?): Server? {
        if (id == null) return null
        val servers = getServers()
        return servers.firstOrNull { it.id == id && it.protocol.equals(protocol, true) } ?: servers.firstOrNull { it.id == id }
    }
}
