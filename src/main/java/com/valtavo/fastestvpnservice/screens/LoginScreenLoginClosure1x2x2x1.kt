package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableFloatState

internal class LoginScreenLoginClosure1x2x2x1(
    private val progress: MutableFloatState
) : () -> Float {
    override fun invoke(): Float = progress.floatValue
}
