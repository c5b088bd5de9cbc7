/*
 * Holds the navigation options for the TV bottom bar. They pop back to the graph's start
 * destination, saving the state of the screens that are popped, and reuse an existing top entry
 * instead of adding a duplicate.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class BottomBarMainTVNavOptions(private val navHostController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navHostController.graph.findStartDestination().id) { saveState = true }
        builder.launchSingleTop = true
    }
}
