package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

// Supplies the initial ping state, starting at 0.
internal object FavoriteServersTVInitialPingState : () -> MutableIntState {
    /**
     * Each call creates a new state, so callers never share one counter.
     */
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
