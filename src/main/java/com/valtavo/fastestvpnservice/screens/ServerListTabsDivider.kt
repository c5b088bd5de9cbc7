/*
 * Composable horizontal divider, 1 dp thick, in the gray_icon color and drawn at 60% opacity. It
 * sits between the server list tabs and the list below them.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal val ServerListTabsDivider: @Composable () -> Unit = {
    Divider(
        color = colorResource(id = R.color.gray_icon),
        thickness = 1.dp,
        modifier =
            Modifier
                .alpha(
                    alpha = 0.6f,
                ),
    )
}
