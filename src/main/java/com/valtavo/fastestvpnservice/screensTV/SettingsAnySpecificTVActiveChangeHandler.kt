/*
 * Forwards a change in the search bar's active state to a coroutine launched in the given scope.
 */
package com.valtavo.fastestvpnservice.screensTV

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SettingsAnySpecificTVActiveChangeHandler(private val scope: CoroutineScope) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        scope.launch(block = SettingsAnySpecificTVActiveChangeJob(active))
    }
}
