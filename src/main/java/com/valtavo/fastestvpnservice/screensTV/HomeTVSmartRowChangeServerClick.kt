/*
 * Opens the TV server list to pick a new server, setting the shared toChangeServer flag before
 * navigating so the flag is already set when the list opens.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.beans.toChangeServer
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV

internal class HomeTVSmartRowChangeServerClick(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        toChangeServer.value = true
        navHostController.navigate(ScreenTV.ServerListTV.route)
    }
}
