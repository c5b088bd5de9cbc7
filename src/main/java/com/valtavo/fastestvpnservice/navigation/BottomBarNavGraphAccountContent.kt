/*
 * Destination body that draws the Account screen with two controllers captured at construction.
 * They are passed positionally, the main controller first and then the settings controller, so the
 * constructor order must match Account's parameter order.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.Account

internal class BottomBarNavGraphAccountContent(
    private val navHostController: NavHostController,
    private val settingsNavHostController: NavHostController

) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        Account(
            navHostController,
            settingsNavHostController
        )
    }

}
