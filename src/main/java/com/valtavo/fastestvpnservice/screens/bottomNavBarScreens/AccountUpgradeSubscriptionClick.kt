/*
 * Click handler that opens the subscription screen; each call pushes another back-stack entry.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

internal class AccountUpgradeSubscriptionClick(private val navHostController: NavHostController): Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(Screen.Subscription.route)
    }

}
