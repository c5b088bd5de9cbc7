/*
 * Click callback for the smart-connect radio button that does nothing.
 */
package com.valtavo.fastestvpnservice.screensTV

internal object SettingsSmartConnectOptionTVRadioNoAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
