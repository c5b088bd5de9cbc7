package com.valtavo.fastestvpnservice.screensTV

internal object HomeScreenTVHomeTVClosure5x2x1x1x1 : () -> Unit {
    override fun invoke() {}
}
