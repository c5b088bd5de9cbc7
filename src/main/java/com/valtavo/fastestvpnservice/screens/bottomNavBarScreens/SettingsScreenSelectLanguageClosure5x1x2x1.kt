package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableFloatState

internal class SettingsScreenSelectLanguageClosure5x1x2x1 (
    private val progressDelegate: MutableFloatState

) : Function0<Float> {

    override fun invoke(): Float {
        return progressDelegate.floatValue
    }
}
