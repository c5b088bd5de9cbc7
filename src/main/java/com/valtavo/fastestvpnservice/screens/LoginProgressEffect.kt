/*
 * Suspending effect that animates a shared progress value until its coroutine is cancelled.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class LoginProgressEffect(
    private val progress: MutableFloatState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Steps the progress from 1% to 100% every 150 ms, then starts over
        while (true) {
            for (i in 1..100) {
                progress.floatValue = i / 100f
                delay(150)
            }
            // Between passes the value is briefly 0.1. The next pass then sets 0.01 at once, so
            // one full cycle lasts 100 × 150 ms = 15 s.
            progress.floatValue = 0.1f
        }
    }
}
