/*
 * Progress supplier that reads the shared float state afresh on each call.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableFloatState

internal class LoginProgressProvider(
    private val progress: MutableFloatState
) : () -> Float {
    override fun invoke(): Float = progress.floatValue
}
