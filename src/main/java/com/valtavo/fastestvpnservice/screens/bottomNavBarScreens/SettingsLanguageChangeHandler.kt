/*
 * Receives the new settings title after a language change and writes it into the shared state that
 * displays it.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class SettingsLanguageChangeHandler (
    private val settingsTitle: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(title: String) {
        settingsTitle.value = title
    }
}
