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
object ComposableSingletonsHomeScreenKt {
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        845533886,
        false,
        ComposableSingletonsHomeScreenKtClosure
    ) as Function2<Composer, Int, Unit>

    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2023496281,
        false,
        ComposableSingletonsHomeScreenKtClosure2
    ) as Function2<Composer, Int, Unit>

    internal var lambda_3: ComposableLambda = composableLambdaInstance(
        136204320,
        false,
        ComposableSingletonsHomeScreenKtClosure3
    )

    internal var lambda_4: ComposableLambda = composableLambdaInstance(
        -488330423,
        false,
        ComposableSingletonsHomeScreenKtClosure4
    )

    internal var lambda_5: ComposableLambda = composableLambdaInstance(
        -1120435988,
        false,
        ComposableSingletonsHomeScreenKtClosure5
    )

    internal var lambda_6: ComposableLambda = composableLambdaInstance(
        585705301,
        false,
        ComposableSingletonsHomeScreenKtClosure6
    )

    internal var lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1468634688,
        false,
        ComposableSingletonsHomeScreenKtClosure7
    ) as Function2<Composer, Int, Unit>

    // Grey forward arrow shown at the end of a row
    internal var lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1473171576,
        false,
        @Composable {
            val colorFilter = ColorFilter.tint(color = colorResource(com.valtavo.fastestvpnservice.R.color.gray_icon))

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
