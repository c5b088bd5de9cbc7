/*
 * Enter transition with no visible effect: fadeIn over tween(0), with an initial alpha of 1f given
 * positionally, so the entering screen is fully opaque from its first frame.
 */
package com.valtavo.fastestvpnservice.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal object BottomBarNavGraphTVNoEnterTransition :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        fadeIn(tween(0), 1f)
}
