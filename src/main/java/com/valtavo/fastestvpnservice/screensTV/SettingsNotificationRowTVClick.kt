/*
 * Click handler for the notification row: it navigates the given controller to the NotificationTV
 * route of ScreenTV.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV

internal class SettingsNotificationRowTVClick(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(ScreenTV.NotificationTV.route)
    }
}
