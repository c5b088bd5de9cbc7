package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SettingsLanguageProgressEffect(
    private val progressDelegate: MutableFloatState
) : suspend (CoroutineScope) -> Unit {

    // Steps the progress from 0.01 up to 1.0 every 50 ms, then starts over
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            for (i in 1..100) {
                progressDelegate.floatValue = i / 100f
                delay(50)
            }
            progressDelegate.floatValue = 0.1f
        }
    }
}
