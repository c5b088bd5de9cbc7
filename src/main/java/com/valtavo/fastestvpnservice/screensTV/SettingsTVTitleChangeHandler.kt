/*
 * Writes each title it receives into the shared settings title state, so readers of that state
 * recompose.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class SettingsTVTitleChangeHandler(
    private val settingsString: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(title: String) {
        settingsString.value = title
    }
}
