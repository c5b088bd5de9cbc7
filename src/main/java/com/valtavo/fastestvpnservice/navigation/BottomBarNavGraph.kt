/*
 * Builds the navigation graph behind the bottom bar: one NavHost, driven by navHostController,
 * maps each BottomBarScreen tab route and each Screen detail route to the composable that draws
 * it. Navigation starts on the Home tab, and every destination shares the graph-wide enter and
 * exit transitions held in two local values. Some routes call a screen directly, while others call
 * a BottomBarNavGraph...Content function and invoke its result with the current animated scope and
 * back stack entry. settingsNavHostController is handed only to Home and Account, and activity
 * only to Home, Settings, Subscription and Customer Support.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.screens.ServerList
import com.valtavo.fastestvpnservice.screens.accountScreensAll.FavoriteServers
import com.valtavo.fastestvpnservice.screens.accountScreensAll.SubscriptionScreen
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.Home
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.Notifications
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.SplitTunneling

@Composable
fun BottomBarNavGraph(
    navHostController: NavHostController,
    settingsNavHostController: NavHostController,
    activity: ComponentActivity
) {
    // The explicit function type pins this shared value to the exact shape NavHost expects for
    // enterTransition, so a mismatched value fails to compile here rather than at the call.
    val noEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        BottomBarNavGraphNoEnterTransition
    // Same as above, but for the exitTransition parameter, which expects an ExitTransition result.
    val noExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        BottomBarNavGraphNoExitTransition

    /********* Using NavHost to Navigate Between Screens ********/
    NavHost(navController = navHostController,
        startDestination = BottomBarScreen.Home.route,
        enterTransition= noEnterTransition,
        exitTransition= noExitTransition,
        builder = {
        composable(route = BottomBarScreen.Home.route) {
            // Home is the start destination, so it is the first screen composed; unlike most
            // routes it also receives settingsNavHostController.
            Home(navHostController, activity, settingsNavHostController)
        }
        composable(route = BottomBarScreen.Settings.route) {
            // The helper returns a function; it is called at once with this, the destination's
            // AnimatedContentScope, and it, the NavBackStackEntry being shown.
            BottomBarNavGraphSettingsContent(navHostController, activity)(this, it)
        }
        composable(route = BottomBarScreen.Help.route) {
            BottomBarNavGraphHelpContent(navHostController)(this, it)
        }
        composable(route = BottomBarScreen.Account.route) {
            BottomBarNavGraphAccountContent(navHostController, settingsNavHostController)(this, it)
        }
        composable(route = Screen.FAQ.route) {
            BottomBarNavGraphFaqContent(navHostController)(this, it)
        }
        composable(route = Screen.PrivacyPolicy.route) {
            BottomBarNavGraphPrivacyPolicyContent(navHostController)(this, it)
        }
        composable(route = Screen.TermsAndConditions.route) {
            BottomBarNavGraphTermsContent(navHostController)(this, it)
        }
        composable(route = Screen.About.route) {
            BottomBarNavGraphAboutContent(navHostController)(this, it)
        }
        composable(route = Screen.ChangePassword.route) {
            BottomBarNavGraphChangePasswordContent(navHostController)(this, it)
        }
        composable(route = Screen.ServerList.route) {
            // The second argument is always false on this route; nothing is read from the back
            // stack entry.
            ServerList(navHostController, false)
        }
        composable(route = Screen.Notifications.route) {
            Notifications(navHostController)
        }
        composable(route = Screen.SplitTunneling.route) {
            SplitTunneling(navHostController)
        }
        composable(route = Screen.FavoriteServers.route) {
            FavoriteServers(navHostController)
        }
        composable(route = Screen.Subscription.route) {
            SubscriptionScreen(navHostController, activity)
        }
        composable(route = Screen.CustomerSupport.route) {
            // Like Settings, this helper also needs activity besides the controller before its
            // result is invoked.
            BottomBarNavGraphCustomerSupportContent(navHostController, activity)(this, it)
        }
        composable(route = Screen.EmailUs.route) {
            BottomBarNavGraphEmailUsContent(navHostController)(this, it)
        }
        composable(route = Screen.AutoConnect.route) {
            BottomBarNavGraphAutoConnectContent(navHostController)(this, it)
        }
    })
}
