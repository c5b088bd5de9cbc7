/*
 * Exit transition with no visible effect: fadeOut over tween(0), with a target alpha of 1f as the
 * second positional argument, so the leaving screen stays opaque until it is removed.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

internal object BottomBarNavGraphTVNoExitTransition :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        fadeOut(tween(0), 1f)
}
