package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash

import kotlinx.coroutines.CoroutineScope

// On search the search bar closes; results stay in the list below
internal class SettingsAnySpecificTVCloseSearchJob : suspend (CoroutineScope) -> Unit {
    /**
     * Always sets the bar inactive, passing the same second argument as active changes do.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        searchListViewModelSplash.isActiveChange(false, true)
    }
}
