/*
 * Click handler that sets the shared settings-screen pressed flag to true.
 */
package com.valtavo.fastestvpnservice.navigation

internal object BottomBarNavTVSettingsClick : Function0<Unit> {
    override fun invoke() {
        isSettingsScreenPressed.value = true
    }
}
