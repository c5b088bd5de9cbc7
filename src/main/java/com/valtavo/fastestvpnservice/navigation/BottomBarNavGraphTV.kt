/*
 * Builds the TV navigation graph as one NavHost driven by navHostController, mapping each
 * bottom-bar route and each ScreenTV route to the composable shown for it. Most screens receive
 * only navHostController. Home and Account also receive settingsNavHostController, so the caller
 * must create both controllers before composing this. Some routes call their screen directly;
 * others call a factory with the controller(s) and invoke the returned content with the route's
 * animation scope and back-stack entry.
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
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.screensTV.HomeTV
import com.valtavo.fastestvpnservice.screensTV.SettingsTV
import com.valtavo.fastestvpnservice.screensTV.accountScreensAll.FavoriteServersTV
import com.valtavo.fastestvpnservice.screensTV.helpScreensAll.AboutTV
import com.valtavo.fastestvpnservice.screensTV.helpScreensAll.EmailUsScreenTV
import com.valtavo.fastestvpnservice.screensTV.helpScreensAll.TermsAndConditionsTV
import com.valtavo.fastestvpnservice.screensTV.settingsScreenAll.AnySpecificScreenTV

@Composable
fun BottomBarNavGraphTV(
    navHostController: NavHostController,
    settingsNavHostController : NavHostController,
    activity: ComponentActivity
) {
    // The explicit function types make these values fit NavHost's enterTransition and
    // exitTransition parameters. No composable below passes its own transitions, so these two
    // apply to every route in the graph.
    val noEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        BottomBarNavGraphTVNoEnterTransition
    val noExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        BottomBarNavGraphTVNoExitTransition

    // Home is the start destination, so it is composed first and forms the base of the back stack.
    NavHost(navController = navHostController,
        startDestination = BottomBarScreen.Home.route,
        enterTransition = noEnterTransition,
        exitTransition = noExitTransition,
        builder = {

        composable(route = BottomBarScreen.Home.route) {
            // Home is the only destination that receives the activity, along with both
            // controllers.
            HomeTV(navHostController, settingsNavHostController, activity)
        }
        composable(route = BottomBarScreen.Settings.route){
            SettingsTV(navHostController)
        }
        composable(route = BottomBarScreen.Help.route,
            content = { BottomBarNavGraphTVHelpContent(navHostController)(this, it) })
        composable(route = BottomBarScreen.Account.route,
            content = { BottomBarNavGraphTVAccountContent(navHostController, settingsNavHostController)(this, it) })

        composable(route = ScreenTV.ServerListTV.route,
            content = { BottomBarNavGraphTVServerListContent(navHostController)(this, it) })
        composable(route = ScreenTV.SplitTunnelingTV.route,
            content = { BottomBarNavGraphTVSplitTunnelingContent(navHostController)(this, it) })
        composable(route = ScreenTV.NotificationTV.route,
            content = { BottomBarNavGraphTVNotificationsContent(navHostController)(this, it) })
        composable(route = ScreenTV.FaqTV.route,
            content = { BottomBarNavGraphTVFaqContent(navHostController)(this, it) })
        composable(route = ScreenTV.PrivacyPolicyTV.route,
            content = { BottomBarNavGraphTVPrivacyPolicyContent(navHostController)(this, it) })
        composable(route = ScreenTV.TermsAndConditionsTV.route){
            // From here on, each route composes its screen directly and passes navHostController,
            // so those screens can navigate within this graph.
            TermsAndConditionsTV(navHostController)
        }
        composable(route = ScreenTV.AboutTV.route){
            AboutTV(navHostController)
        }
        composable(route = ScreenTV.AnySpecificScreenTV.route){
            AnySpecificScreenTV(navHostController)
        }
        composable(route= ScreenTV.EmailUs.route){
            EmailUsScreenTV(navHostController)
        }
        composable(route= ScreenTV.FavoriteTV.route){
            FavoriteServersTV(navHostController)
        }
    })
}
