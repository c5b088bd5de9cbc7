package com.valtavo.fastestvpnservice.screensTV

/**
 * No-operation action handler.
 */
internal object SettingsScreenTVAddRowSettingsColumnTVClosure4x5x1x1x1x3x2 : () -> Unit {
    /**
     * Does nothing.
     */
    override fun invoke() {
        // No operation intended
    }
}
