/*
 * On submit, ignores the query text and launches the job that closes the search bar.
 */
package com.valtavo.fastestvpnservice.screensTV

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SettingsAnySpecificTVSearchAction(private val scope: CoroutineScope) : (String) -> Unit {
    override fun invoke(it: String) {
        scope.launch(block = SettingsAnySpecificTVCloseSearchJob())
    }
}
