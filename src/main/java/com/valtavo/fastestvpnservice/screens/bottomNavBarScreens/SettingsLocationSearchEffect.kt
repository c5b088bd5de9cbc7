/*
 * Used as a keyed effect, each text change cancels the running wait and starts a new one, so only
 * the last text is queried.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits briefly after typing stops, then queries countries for the current search text.
internal class SettingsLocationSearchEffect(
    private val searchText: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("test_search_logic", "LaunchedEffect ${searchText.value}")
        // Example: typing a then b within 300 ms queries only ab; clearing the text queries at
        // once.
        val debounceMillis = if (searchText.value.isEmpty()) 0L else 300L
        delay(debounceMillis)
        val current = searchText.value
        // Empty text is replaced by a fixed marker string.
        val query = if (current.isEmpty()) {
            "settings_screen"
        } else {
            current
        }
        searchListViewModelSplash.getCountries(
            query,
            isReturn = true,
        )
    }
}
