/*
 * Opens the split tunneling screen by navigating to its route, pushing it on top of the current
 * back stack.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

internal class SettingsSplitTunnelingClick(
    private val navHostController: NavHostController
) : Function0<Unit> {

    override fun invoke() {
        navHostController.navigate(Screen.SplitTunneling.route)
    }
}
