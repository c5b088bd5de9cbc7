/*
 * Returns the current progress value on each call, so a progress indicator reading it gets each
 * new step.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableFloatState

internal class LoginTVProgressValue(private val progress: MutableFloatState) : () -> Float {
    override fun invoke(): Float {
        return progress.floatValue
    }
}
