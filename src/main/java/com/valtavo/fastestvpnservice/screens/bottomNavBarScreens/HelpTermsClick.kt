/*
 * Click handler that opens the terms screen; each call pushes another back-stack entry.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

internal class HelpTermsClick(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(Screen.TermsAndConditions.route)
    }
}
