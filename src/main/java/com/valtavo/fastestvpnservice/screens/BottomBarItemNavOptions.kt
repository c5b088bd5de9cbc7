/*
 * Navigation options builder for a navigate call. It clears the back stack up to the graph's start
 * destination, saving the state of the cleared screens. It also sets single-top launch, so a
 * destination already on top is not pushed again.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class BottomBarItemNavOptions(
    private val navHostController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(navHostController.graph.findStartDestination().id) {
            saveState = true
        }
        options.launchSingleTop = true
    }
}
