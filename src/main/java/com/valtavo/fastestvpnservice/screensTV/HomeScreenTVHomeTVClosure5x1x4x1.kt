package com.valtavo.fastestvpnservice.screensTV

internal object HomeScreenTVHomeTVClosure5x1x4x1 : () -> Unit {
    override fun invoke() {}
}
