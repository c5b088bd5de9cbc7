/*
 * Copies each search text change into shared state, which also restarts the search effect keyed on
 * it.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsLocationQueryListener(
    private val searchText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(query: String) {
        searchText.value = query
    }
}
