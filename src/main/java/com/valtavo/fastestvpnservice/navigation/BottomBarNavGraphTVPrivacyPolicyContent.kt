/*
 * Wraps PrivacyPolicyTV for the navigation graph and forwards only the stored controller. Because
 * the back stack entry is unused, no route arguments reach the screen through this class.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.screensTV.helpScreensAll.PrivacyPolicyTV

internal class BottomBarNavGraphTVPrivacyPolicyContent(
    private val navHostController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        PrivacyPolicyTV(navHostController)
    }
}
