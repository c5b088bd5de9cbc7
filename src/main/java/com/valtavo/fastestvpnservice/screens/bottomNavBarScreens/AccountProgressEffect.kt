/*
 * Coroutine that fills a progress value over 100 steps of 100 ms, about 10 seconds in all.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AccountProgressEffect(private val progress: MutableFloatState): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fills the progress from 1% to 100% in steps of 100 ms
        for (i in 1..100) {
            progress.floatValue = i / 100f
            // delay is cancellable, so cancelling the scope stops the fill at its current value.
            delay(100)
        }
    }

}
