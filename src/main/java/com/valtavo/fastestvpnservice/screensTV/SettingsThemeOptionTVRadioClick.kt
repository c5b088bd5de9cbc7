package com.valtavo.fastestvpnservice.screensTV

import android.util.Log

import androidx.compose.runtime.MutableState

import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.beans.themesList
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

/**
 * Handles theme application actions.
 *
 * This handler processes the application of a selected theme:
 * - Sets the selected theme
 * - Saves the theme preference
 * - Applies the theme to the app based on selection
 * - Closes the theme selection interface
 *
 * @param selectedThemeState State holder for the selected theme name
 * @param theme The theme name being applied
 * @param basePreferenceHelper Helper for saving/retrieving preferences
 * @param systemThemeState State holder for system theme information
 * @param isThemeSheetOpenState State holder for the theme selection sheet visibility
 */
internal class SettingsThemeOptionTVRadioClick(
    private val selectedThemeState: MutableState<String>,
    private val theme: String,
    private val basePreferenceHelper: BasePreferenceHelper,
    private val systemThemeState: MutableState<Boolean>,
    private val isThemeSheetOpenState: MutableState<Boolean>
) : () -> Unit {
    /**
     * Processes theme apply action.
     *
     * This method sets the selected theme, saves the preference, updates the theme state,
     * and closes the theme selection interface.
     */
    override fun invoke() {
        // Runs the same steps as SettingsThemeOptionTVClick. Keep the two in step so a click and a
        // radio press give the same result.
        selectedThemeState.value = theme
        basePreferenceHelper.saveTheme(selectedThemeState.value)
        // The first themesList entry makes isDarkTheme follow the system value. Otherwise dark
        // mode is on only for the third entry.
        if (selectedThemeState.value == themesList[0]) {
            Log.d("test_theme", "true: -> ${systemThemeState.value}")
            isDarkTheme.value = systemThemeState.value
        } else {
            Log.d("test_theme", "false: -> ${systemThemeState.value}")
            isDarkTheme.value = selectedThemeState.value == themesList[2]
        }

        // The sheet closes after isDarkTheme is set.
        isThemeSheetOpenState.value = false
    }
}
