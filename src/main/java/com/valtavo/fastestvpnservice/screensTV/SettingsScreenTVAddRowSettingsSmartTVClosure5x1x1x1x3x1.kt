package com.valtavo.fastestvpnservice.screensTV

internal object SettingsScreenTVAddRowSettingsSmartTVClosure5x1x1x1x3x1 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
