/*
 * Navigation options builder for a navigate call. It pops the back stack down to the graph's start
 * destination, saving the state of the popped screens. It then sets single-top launch, so
 * navigating to the destination already on top adds no duplicate entry.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class BottomBarNavTVNavOptions(
    private val navHostController: NavHostController
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(
            navHostController.graph.findStartDestination().id
        ) {
            saveState = true
        }
        navOptions.launchSingleTop = true
    }
}
