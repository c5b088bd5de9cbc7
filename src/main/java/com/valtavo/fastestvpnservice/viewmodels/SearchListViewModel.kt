/*
 * Filters the cached server list by a search string and publishes the matches, each marked with
 * its favourite state, for the screens that observe them. getCountries does the work: it takes all
 * servers from serverListViewModelSplash, keeps those whose country, server name, name or ISO code
 * contains the text, applies fallbacks for empty text and the settings screen, and flags matches
 * whose id is among the saved server ids. The init block runs it twice to seed countriesList and
 * countriesListSettings. debounceSearch and searchTextChange later run it with isReturn set, so
 * both LiveData fields are replaced by the same list.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.ServerData
import com.valtavo.fastestvpnservice.beans.ServerResponse
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchListViewModel(context: Context, serverListViewModel: ServerListViewModel, splashViewModel: SplashViewModel): ViewModel() {

    private lateinit var serverListViewModel: ServerListViewModel
    private lateinit var splashViewModel: SplashViewModel
    private var _searchText = MutableLiveData("")
    var searchText: LiveData<String> = _searchText
    private var _isActive = MutableLiveData(false)
    var isActive: LiveData<Boolean> = _isActive
    private var debounceJob: Job? = null
    val basePreferenceHelper: BasePreferenceHelper
    private var _countriesList: MutableLiveData<ArrayList<Server>>
    var countriesList: LiveData<ArrayList<Server>>
    private var _countriesListSettings: MutableLiveData<ArrayList<Server>>
    var countriesListSettings: LiveData<ArrayList<Server>>
    val mutableLiveDataFavUnFav = MutableLiveData<ServerResponse>()

    init {
        this.serverListViewModel = serverListViewModel
        this.splashViewModel = splashViewModel
        basePreferenceHelper = BasePreferenceHelper(context)
        // Empty text yields an empty list, so the search list starts empty; the settings list
        // starts with the whole filtered server list unless some server field contains the text
        // settings_screen.
        _countriesList = MutableLiveData(getCountries(""))
        countriesList = _countriesList
        _countriesListSettings = MutableLiveData(getCountries("settings_screen"))
        countriesListSettings = _countriesListSettings
    }

    fun searchTextChange(text: String) {
        getCountries(text, true)
    }

    fun setCountriesListEmpty() {
        _countriesList.value = ArrayList<Server>()
    }


    /**
     * Sets the LiveData value directly, so it has to be called on the main thread.
     */
    suspend fun isActiveChange(state: Boolean, isFromSettings: Boolean = false) {
        _isActive.value = state
    }

    fun debounceSearch(
        text: String,
        scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    ) {
        // Cancelling the pending job means only the last text typed within 500 ms is searched:
        // typing g, ge, ger in quick succession leaves one job, for ger.
        debounceJob?.cancel()
        _searchText.value = text
        debounceJob = scope.launch {
            delay(500L)
            // The job searches only if searchText still holds the text it was started for.
            if (_searchText.value == text) {
                getCountries(text, true)
            }
        }
    }
    fun getCountries(text: String, isReturn: Boolean = false): ArrayList<Server> {
        val serverData: List<ServerData> = basePreferenceHelper.serverData
        var countriesList = ArrayList<Server?>()
        var finalCountriesList = ArrayList<Server?>()
        var countriesListSettings = ArrayList<Server?>()
        val emptyCountriesList = ArrayList<Server?>()
        val selectedServersList = basePreferenceHelper.serversId
        for (serverData in serverData) {
            if (serverData.servers != null) {
                for (i in serverData.servers!!.indices) {
                    countriesList.add(i, serverData.servers!![i])
                }
            }
        }
        val basicServers: ArrayList<Server>? = serverListViewModelSplash.liveDataAllServers.value
        var basicServerList: ArrayList<Server?>? = null
        basicServers?.let {
            basicServerList = ArrayList(serverListViewModelSplash.filterServersAllCategory(it))
        }
        // Matching is a case-insensitive substring test that stops at the first matching field, so
        // a server is added at most once; a null server, or one with all four fields null, never
        // matches.
        for (server in basicServerList ?: emptyCountriesList) {
            if (server?.country?.lowercase()?.contains(text.lowercase()) == true) {
                finalCountriesList.add(server)
            } else if (server?.server_name?.lowercase()?.contains(text.lowercase()) == true) {
                finalCountriesList.add(server)
            } else if (server?.name?.lowercase()?.contains(text.lowercase()) == true) {
                finalCountriesList.add(server)
            } else if (server?.iso?.lowercase()?.contains(text.lowercase()) == true) {
                finalCountriesList.add(server)
            }
        }
        // Empty text matches every server with a non-null field, but that result is discarded
        // here, so empty text returns an empty list. When nothing matches, settings_screen falls
        // back to the whole filtered list, or to an empty list if the servers LiveData holds no
        // value yet.
        finalCountriesList = if (text != "") {
            if (finalCountriesList.size > 0) {
                finalCountriesList
            } else {
                if (text == "settings_screen") {
                    if (basicServerList != null) {
                        basicServerList
                    } else countriesListSettings
                } else emptyCountriesList
            }
        } else emptyCountriesList

        finalCountriesList.let {
            it.forEach { countryModel ->
                var isFind = false
                // The flag is recomputed for each returned server, so one whose id is no longer in
                // serversId is reset to false; the return only leaves the lambda for the current
                // id.
                selectedServersList?.let {
                    it.forEach { id ->
                        if (id == countryModel?.id) {
                            isFind = true
                            return@forEach
                        }
                    }
                }
                countryModel?.isFavourited = isFind
            }
        }

        // Both LiveData fields receive the same list instance, so a search also replaces the
        // settings list.
        if (isReturn) {
            _countriesList.value = finalCountriesList as ArrayList<Server>
            _countriesListSettings.value = finalCountriesList as ArrayList<Server>
        }
        return finalCountriesList as ArrayList<Server>
    }
}
