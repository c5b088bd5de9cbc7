package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV

internal class SettingsScreenTVSettingsTVClosure3x1x1x2(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(ScreenTV.NotificationTV.route)
    }
}
