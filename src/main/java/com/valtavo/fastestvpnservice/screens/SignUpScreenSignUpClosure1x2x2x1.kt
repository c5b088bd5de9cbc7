package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableFloatState

class SignUpScreenSignUpClosure1x2x2x1(
    private val progress: MutableFloatState
) : Function0<Float> {
    override fun invoke(): Float = progress.floatValue
}
