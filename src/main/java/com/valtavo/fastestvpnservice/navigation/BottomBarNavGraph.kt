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
    val noEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        BottomBarNavGraphBottomBarNavGraphNoEnterTransitionClosure
    val noExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        BottomBarNavGraphBottomBarNavGraphNoExitTransitionClosure

    /********* Using NavHost to Navigate Between Src.Screens ********/
    NavHost(navController = navHostController,
        startDestination = BottomBarScreen.Home.route,
        enterTransition= noEnterTransition,
        exitTransition= noExitTransition,
        builder = {
        composable(route = BottomBarScreen.Home.route) {
            Home(navHostController, activity, settingsNavHostController)
        }
        composable(route = BottomBarScreen.Settings.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x2(navHostController, activity)(this, it)
        }
        composable(route = BottomBarScreen.Help.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x3(navHostController)(this, it)
        }
        composable(route = BottomBarScreen.Account.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x4(navHostController, settingsNavHostController)(this, it)
        }
        composable(route = Screen.FAQ.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x5(navHostController)(this, it)
        }
        composable(route = Screen.PrivacyPolicy.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x6(navHostController)(this, it)
        }
        composable(route = Screen.TermsAndConditions.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x7(navHostController)(this, it)
        }
        composable(route = Screen.About.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x8(navHostController)(this, it)
        }
        composable(route = Screen.ChangePassword.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x9(navHostController)(this, it)
        }
        composable(route = Screen.ServerList.route) {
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
            BottomBarNavGraphBottomBarNavGraphClosure1x15(navHostController, activity)(this, it)
        }
        composable(route = Screen.EmailUs.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x16(navHostController)(this, it)
        }
        composable(route = Screen.AutoConnect.route) {
            BottomBarNavGraphBottomBarNavGraphClosure1x17(navHostController)(this, it)
        }
    })
}
