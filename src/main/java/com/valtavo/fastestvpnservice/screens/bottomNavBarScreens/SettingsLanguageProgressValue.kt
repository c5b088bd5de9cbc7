package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableFloatState

internal class SettingsLanguageProgressValue (
    private val progressDelegate: MutableFloatState

) : Function0<Float> {

    override fun invoke(): Float {
        return progressDelegate.floatValue
    }
}
