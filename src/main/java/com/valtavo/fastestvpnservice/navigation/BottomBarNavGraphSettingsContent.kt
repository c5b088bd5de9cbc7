/*
 * Destination body for Settings. It forwards the stored controller and the ComponentActivity
 * positionally, in that order, and ignores the navigation lambda's two parameters; the activity
 * reference is held for as long as this object is.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.Settings

internal class BottomBarNavGraphSettingsContent(
    private val navHostController: NavHostController,
    private val activity: ComponentActivity

) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        Settings(
            navHostController,
            activity
        )
    }

}
