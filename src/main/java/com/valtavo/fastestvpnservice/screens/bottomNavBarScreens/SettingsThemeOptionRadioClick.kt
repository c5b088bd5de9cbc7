/*
 * Applies a theme chosen by radio button: saves it, updates the global dark flag, then closes the
 * sheet.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.beans.themesList
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

internal class SettingsThemeOptionRadioClick(
    private val selectedTheme: MutableState<String>,
    private val theme: String,
    private val basePreferenceHelper: BasePreferenceHelper,
    private val systemTheme: MutableState<Boolean>,
    private val isThemeSheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedTheme.value = theme
        basePreferenceHelper.saveTheme(selectedTheme.value)
        // Example: themesList[0] copies the system dark setting, themesList[2] forces dark, and
        // any other entry such as themesList[1] forces light.
        if (selectedTheme.value == themesList[0]) {
            Log.d("test_theme", "true: -> ${systemTheme.value}")
            isDarkTheme.value = systemTheme.value
        } else {
            Log.d("test_theme", "false: -> ${systemTheme.value}")
            isDarkTheme.value = selectedTheme.value == themesList[2]
        }
        // The sheet closes last, after the theme flag has changed.
        isThemeSheetOpen.value = false
    }
}
