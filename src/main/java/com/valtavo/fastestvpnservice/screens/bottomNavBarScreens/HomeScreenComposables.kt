/*
 * Holds the dialog pieces and the row arrow of the home screen as ComposableLambda instances. Each
 * is built by composableLambdaInstance with its own fixed key and with tracking turned off. Home
 * casts the Function2 entries back to @Composable () -> Unit and passes them to AlertDialog. It
 * calls the ComposableLambda labels directly with the button's RowScope and the current composer.
 * The fields are vars, so any replacement assigned at run time is what Home uses from then on.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
object HomeScreenComposables {
    internal var changeServerTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        845533886,
        false,
        HomeChangeServerTitle
    ) as Function2<Composer, Int, Unit>

    internal var changeProtocolTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2023496281,
        false,
        HomeChangeProtocolTitle
    ) as Function2<Composer, Int, Unit>

    /**
     * The button labels stay typed as ComposableLambda because their content takes a RowScope
     * receiver. Home invokes them with that scope, the current composer and 0.
     */
    internal var changeServerConfirmLabel: ComposableLambda = composableLambdaInstance(
        136204320,
        false,
        HomeChangeServerConfirmLabel
    )

    internal var changeServerDismissLabel: ComposableLambda = composableLambdaInstance(
        -488330423,
        false,
        HomeChangeServerDismissLabel
    )

    internal var changeProtocolConfirmLabel: ComposableLambda = composableLambdaInstance(
        -1120435988,
        false,
        HomeChangeProtocolConfirmLabel
    )

    internal var changeProtocolDismissLabel: ComposableLambda = composableLambdaInstance(
        585705301,
        false,
        HomeChangeProtocolDismissLabel
    )

    internal var changeProtocolText: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1468634688,
        false,
        HomeChangeProtocolText
    ) as Function2<Composer, Int, Unit>

    // Grey forward arrow shown at the end of a row
    internal var rowArrowIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1473171576,
        false,
        @Composable {
            // The grey tint recolours the drawable's visible pixels.
            val colorFilter = ColorFilter.tint(color = colorResource(com.valtavo.fastestvpnservice.R.color.gray_icon))

            // Fixed at 10 by 18 dp; the zero start and end padding adds no space.
            Image(
                painterResource(com.valtavo.fastestvpnservice.R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        end = 0.dp,
                    )
                    .size(width = 10.dp, height = 18.dp),
                colorFilter = colorFilter
            )
        }
    ) as Function2<Composer, Int, Unit>
}
