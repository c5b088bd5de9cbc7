/*
 * Search effect run by the keyed LaunchedEffect: it logs the query, waits, then asks
 * searchListViewModelSplash for countries matching it.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log

import androidx.compose.runtime.MutableState

import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SettingsAnySpecificTVSearchEffect(private val searchText: MutableState<String>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("test_search_logic", "LaunchedEffect ${searchText.value}")
        // Debounce typing; an empty query is fetched at once
        delay(if (searchText.value.isEmpty()) 0L else 300L)
        // An empty query is sent as "settings_screen". For example, typing "de" and then pausing
        // sends "de" once, 300 ms after the last key.
        searchListViewModelSplash.getCountries(searchText.value.ifEmpty { "settings_screen" }, true)
    }
}
