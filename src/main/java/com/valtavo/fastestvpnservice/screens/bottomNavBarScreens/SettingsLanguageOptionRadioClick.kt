/*
 * Handles a tap on a language's radio button. It writes the identifier into the shared selection
 * state and into preferences, then makes it the app locale. On Android 13 and later, the system
 * LocaleManager applies it. Earlier versions set the AppCompat locales and also rewrite the
 * context's resource configuration. Both paths then flag the language change on the splash view
 * model and request the server data again.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.app.LocaleManager
import android.content.Context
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

internal class SettingsLanguageOptionRadioClick(
    private val language: Language,
    private val basePreferenceHelper: BasePreferenceHelper,
    private val context: Context,
    private val changeLanguage: (String) -> Unit,
    private val selectedLanguage: MutableState<String>
) : Function0<Unit> {

    override fun invoke() {
        selectedLanguage.value = language.identifier
        basePreferenceHelper.saveLanguage(selectedLanguage.value)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = context.getSystemService(LocaleManager::class.java)
            localeManager.applicationLocales =
                LocaleList.forLanguageTags(language.identifier)
        }
        else{
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(language.identifier
                ))
            val res = context.resources
            val conf = context.resources.configuration
            val locale=Locale.forLanguageTag(language.identifier)
            conf.setLocale(locale)
            res.updateConfiguration(conf, context.resources.displayMetrics)
            // Read after updateConfiguration so that the title comes from the new locale. Only
            // this branch calls changeLanguage.
            changeLanguage(context.getString(R.string.settings))

        }
        splashViewModelSplash.mutableLiveDataLanguageStatus.value = true
        splashViewModelSplash.serverDataApi()
    }
}
