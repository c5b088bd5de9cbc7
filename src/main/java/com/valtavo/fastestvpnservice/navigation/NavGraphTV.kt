/*
 * Builds the Android TV navigation graph: one NavHost, bound to the caller's controller, maps
 * three ScreenTV routes to their screens and opens on the splash route. Each destination gets the
 * same controller, so screens navigate within this graph.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.screensTV.LoginTV
import com.valtavo.fastestvpnservice.screensTV.SplashTV

@Composable
fun SetUpNavGraphTV(
    navHostController: NavHostController,
    activity: ComponentActivity
) {
   // Zero-length tweens, with alpha held at 1f on both sides, make screen changes instant with no
   // visible fade.
   NavHost(
       navController = navHostController,
       startDestination = ScreenTV.SplashTV.route,
       enterTransition = { fadeIn( tween(0), 1f )},
       exitTransition = { fadeOut( tween(0), 1f )}
   ){
       //Splash Screen
      composable(
          route = ScreenTV.SplashTV.route,
      ){
          SplashTV(navHostController)
      }

        //Login Screen
       composable(
           route = ScreenTV.LoginTV.route,
       ){
           LoginTV(navHostController)
       }


       composable(
           route = ScreenTV.BottomBarTV.route,
       ) {
           // Only this destination also receives the activity.
           CustomBottomBarTV(navHostController,activity)
       }



   }
}
