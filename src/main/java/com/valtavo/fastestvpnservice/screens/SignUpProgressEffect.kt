/*
 * Coroutine body that animates a shared progress value in an endless loop. It never returns, so it
 * runs until its coroutine is cancelled.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SignUpProgressEffect(
    private val progress: MutableFloatState
) : suspend (CoroutineScope) -> Unit {
    // Steps the progress from 1% to 100% every 150 ms, then restarts at 10%, forever.
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            for (index in 1 .. 100) {
                // Index 1 gives 0.01 and index 100 gives 1.0. At 150 ms per step, one sweep takes
                // about 15 seconds.
                progress.floatValue = index.toFloat() / 100f
                delay(150)
            }
            progress.floatValue = 0.1f
        }
    }
}
