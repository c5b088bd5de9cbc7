/*
 * Drives a looping progress animation by writing into a shared float state; it ends only when its
 * coroutine is cancelled.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SettingsLanguageProgressEffect(
    private val progress: MutableFloatState
) : suspend (CoroutineScope) -> Unit {

    // Steps the progress from 0.01 up to 1.0 every 50 ms, then starts over
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            for (i in 1..100) {
                progress.floatValue = i / 100f
                // One sweep of 100 steps takes at least 5 seconds.
                delay(50)
            }
            progress.floatValue = 0.1f
        }
    }
}
