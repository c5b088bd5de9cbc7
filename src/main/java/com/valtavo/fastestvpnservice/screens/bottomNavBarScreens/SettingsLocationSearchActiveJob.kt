/*
 * Forwards a search bar active change to the shared search view model, always passing true as the
 * second argument.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import kotlinx.coroutines.CoroutineScope

internal class SettingsLocationSearchActiveJob(private val active: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        searchListViewModelSplash.isActiveChange(active, true)
    }
}
