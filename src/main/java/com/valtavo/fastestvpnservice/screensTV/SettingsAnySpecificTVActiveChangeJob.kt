/*
 * Coroutine body that passes the bar's new active flag to
 * searchListViewModelSplash.isActiveChange, always with true as the second argument.
 */
package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash

import kotlinx.coroutines.CoroutineScope

internal class SettingsAnySpecificTVActiveChangeJob(private val active: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        searchListViewModelSplash.isActiveChange(active, true)
    }
}
