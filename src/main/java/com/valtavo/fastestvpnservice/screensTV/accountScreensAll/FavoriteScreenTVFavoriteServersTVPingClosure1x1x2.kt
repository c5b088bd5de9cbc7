package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

// Supplies the initial ping state, starting at 0.
internal object FavoriteScreenTVFavoriteServersTVPingClosure1x1x2 : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
