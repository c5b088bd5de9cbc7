/*
 * Factory for an int state that starts at 0. Each call creates a separate state, so callers never
 * share one.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object FavoriteServersInitialPingState : Function0<MutableIntState> {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
