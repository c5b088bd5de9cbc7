/*
 * Returns the current progress value each time it is called, so readers always get the latest
 * value.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableFloatState

class SignUpProgressProvider(
    private val progress: MutableFloatState
) : Function0<Float> {
    override fun invoke(): Float = progress.floatValue
}
