package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object FavoriteServersScreenFavoriteServersPingClosure1x1x2 : Function0<MutableIntState> {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
