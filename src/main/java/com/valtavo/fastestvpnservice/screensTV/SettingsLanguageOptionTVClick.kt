package com.valtavo.fastestvpnservice.screensTV

import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.core.os.LocaleListCompat

import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Language
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash

import java.util.Locale

/**
 * Handles language selection actions.
 *
 * This handler processes selection of a language item:
 * - Updates the selected language name
 * - Saves the language preference
 * - Changes the app language based on Android version
 * - Updates UI resources with the new language
 * - Refreshes server data via view model
 *
 * @param language The Language object being selected
 * @param basePreferenceHelper Helper for saving/retrieving preferences
 * @param context Context used for language changes
 * @param changeLanguage Function callback to handle language change
 * @param selectedLanguageState State holder for the selected language name
 */
internal class SettingsLanguageOptionTVClick(
    private val language: Language,
    private val basePreferenceHelper: BasePreferenceHelper,
    private val context: Context,
    private val changeLanguage: (String) -> Unit,
    private val selectedLanguageState: MutableState<String>
) : () -> Unit {
    /**
     * Processes language item click.
     *
     * This method updates the language state, saves the preference, changes the app language
     * based on Android version (using LocaleManager for Android 13+ or AppCompatDelegate
     * for earlier versions), and triggers a server data refresh.
     */
    override fun invoke() {
        // language.identifier is used as a language tag by forLanguageTags and
        // Locale.forLanguageTag below.
        selectedLanguageState.value = language.identifier

        basePreferenceHelper.saveLanguage(selectedLanguageState.value)

        // On API 33 and up, only the system LocaleManager is set, with no manual resource update.
        if (Build.VERSION.SDK_INT >= 33) {
            val localeManager = context.getSystemService(LocaleManager::class.java)
            localeManager.applicationLocales = (LocaleList.forLanguageTags(language.identifier))
        } else {
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(language.identifier)
            )

            // Below 33, the context's resources are also updated in place, so getString returns
            // the new language at once.
            val res: Resources = context.resources
            val conf: Configuration = context.resources.configuration
            conf.setLocale(Locale.forLanguageTag(language.identifier))
            res.updateConfiguration(conf, context.resources.displayMetrics)

            // Must come after updateConfiguration, so the settings title is re-read in the new
            // language before it is passed on.
            changeLanguage.invoke(context.getString(R.string.settings))
        }
        // Runs on every selection, on both API branches.
        splashViewModelSplash.serverDataApi()
    }
}
