package com.valtavo.fastestvpnservice.screensTV

/**
 * No-operation action handler.
 */
internal object SettingsProtocolOptionTVRadioNoAction : () -> Unit {
    /**
     * Does nothing.
     */
    override fun invoke() {
        // No operation intended
    }
}
