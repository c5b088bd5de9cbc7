/*
 * Destination body that composes PrivacyPolicy with the controller captured at construction.
 * Nothing from the transition scope or back stack entry is passed on, so the screen receives no
 * route arguments here.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.screens.helpScreensAll.PrivacyPolicy

internal class BottomBarNavGraphPrivacyPolicyContent(
    private val navHostController: NavHostController

) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        PrivacyPolicy(
            navHostController
        )
    }

}
