package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableFloatState

internal class AccountScreenAccountClosure3x1x7x1(private val progress: MutableFloatState):Function0<Float> {
    override fun invoke(): Float {
        return progress.floatValue
    }

}
