/*
 * Returns the shared progress value as read at call time, so callers see each update.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableFloatState

internal class SettingsLanguageProgressValue (
    private val progress: MutableFloatState

) : Function0<Float> {

    override fun invoke(): Float {
        return progress.floatValue
    }
}
