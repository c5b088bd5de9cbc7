/*
 * Writes each edited query into searchText, which drives the keyed search effect.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class SettingsAnySpecificTVQueryChangeHandler(private val searchText: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        searchText.value = it
    }
}
