package com.valtavo.fastestvpnservice.screensTV

internal object HomeScreenTVAddRowSmartTVClosure1x3x4 : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
