package com.valtavo.fastestvpnservice.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * Exit transition that keeps the outgoing screen fully opaque: a 0ms fade whose
 * target alpha is 1, so the screen never turns transparent while leaving.
 */
internal object BottomBarNavGraphNoExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Pairs with the enter transition, which also starts at full alpha, so screens swap instantly.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        fadeOut(animationSpec = tween(durationMillis = 0, delayMillis = 0), targetAlpha = 1f)
}
