package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableFloatState

internal class LoginScreenTVLoginTVClosure2x1x2x1(private val progress: MutableFloatState) : () -> Float {
    override fun invoke(): Float {
        return progress.floatValue
    }
}
