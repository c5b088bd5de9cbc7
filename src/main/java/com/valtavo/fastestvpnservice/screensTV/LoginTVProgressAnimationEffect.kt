/*
 * Steps a shared progress value upward in a loop that never ends by itself; only cancelling the
 * coroutine stops it.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class LoginTVProgressAnimationEffect(private val progress: MutableFloatState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var i = 1
        while (true) {
            // With i from 1 to 100 and 100 ms per step, the value climbs from 0.01 to 1.0 over
            // about 10 seconds.
            progress.floatValue = i / 100f
            delay(100)
            i++
            if (i >= 100 + 1) {
                // The 0.1 written here is replaced by 0.01 on the next pass without any delay, so
                // the bar restarts near zero.
                progress.floatValue = 0.1f
                i = 1
            }
        }
    }
}
