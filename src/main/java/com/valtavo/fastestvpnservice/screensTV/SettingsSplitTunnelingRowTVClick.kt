/*
 * Click handler for the split tunnelling row in TV settings. It navigates to the split tunnelling
 * TV screen.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV

internal class SettingsSplitTunnelingRowTVClick(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(ScreenTV.SplitTunnelingTV.route)
    }
}
