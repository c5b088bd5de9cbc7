/*
 * Click handler that opens the privacy-policy screen; each call pushes another back-stack entry.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

internal class HelpPrivacyPolicyClick(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(Screen.PrivacyPolicy.route)
    }
}
