/*
 * Builds the app's top-level Compose navigation graph. It maps each Screen route to its screen
 * composable and starts at the splash route. Every screen receives the same NavHostController so
 * it can navigate to the others, and only the main bottom-bar screen also receives the activity.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.screens.BottomBarMainScreen
import com.valtavo.fastestvpnservice.screens.ForgotPassword
import com.valtavo.fastestvpnservice.screens.Login
import com.valtavo.fastestvpnservice.screens.SignUp
import com.valtavo.fastestvpnservice.screens.Splash
import com.valtavo.fastestvpnservice.screens.Started
import com.valtavo.fastestvpnservice.screens.helpScreensAll.TermsAndConditions

/**
 * Slides content in from one full height above its final place (offset -height) over 500 ms at
 * constant speed, combined with a default fade-in.
 */
val navigationAnimation = slideInVertically(
    animationSpec = tween(
        durationMillis = 500,
        easing = LinearEasing
    ),
    initialOffsetY = { -it } // Slide from top
) + fadeIn() // Fade in effect

@Composable
fun SetUpNavGraph(navHostController: NavHostController, activity: ComponentActivity) {
    // The enter and exit transitions use zero-length tweens that start and end at full opacity, so
    // screens swap instantly with no visible fade.
    NavHost(
        navController = navHostController,
        startDestination = Screen.Splash.route,
        enterTransition = { // Screen enter effect (to come, e.g., second screen opening)
            fadeIn(
                animationSpec = tween(
                    durationMillis = 0
                ),
                initialAlpha = 1f
            )
        },
        exitTransition = { // Screen exit effect (to leave, e.g., first screen closing)
            fadeOut(
                animationSpec = tween(
                    durationMillis = 0
                ),
                targetAlpha = 1f
            )
        }
    ) {
        // Splash is the start destination, so it is the first screen composed when the host
        // appears.
        composable(Screen.Splash.route){
            Splash(navHostController)
        }
        composable(Screen.Login.route){
            Login(navHostController)
        }
        composable(Screen.SignUp.route){
            SignUp(navHostController)
        }
        composable(Screen.ForgotPassword.route){
            ForgotPassword(navHostController)
        }
        composable(Screen.Started.route){
            Started(navHostController)
        }
        composable(Screen.BottomBarMainScreen.route){
            BottomBarMainScreen(navHostController,activity)
        }
        composable(Screen.TermsAndConditions.route){
            // This route always passes true as the second argument.
            TermsAndConditions(navHostController,true)
        }
    }

}
