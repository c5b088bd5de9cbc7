/*
 * On Android 8.0 (API 26) and later, opens the VPN settings through gotoVPNSettings; on older
 * versions, a tap does nothing.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.os.Build

internal class SettingsKillSwitchClick(
    private val context: Context
) : Function0<Unit> {

    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gotoVPNSettings(context)
        }
    }
}
