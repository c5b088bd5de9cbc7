/*
 * Enter transition that makes the incoming screen appear at once: a 0 ms fade that starts at alpha
 * 1, so the new screen is never drawn translucent. The scope argument is not read.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal object BottomBarNavGraphNoEnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // none animation
        return fadeIn(tween(0), initialAlpha = 1f)
    }
}
