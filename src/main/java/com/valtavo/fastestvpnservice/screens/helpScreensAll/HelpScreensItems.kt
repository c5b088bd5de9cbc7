/*
 * Shared Compose helpers for help screens: an icon tinted with the theme's primary color and
 * padded on all sides by a plain Int taken as dp, and a spacer of a given height.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MenuIcon(@DrawableRes image: Int, padding: Int) {
    Icon(
        painter = painterResource(id = image),
        contentDescription = "Menu Icon",
        modifier = Modifier.padding(padding.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

@Composable
fun VerticalSpace(h: Dp) {
    Spacer(modifier = Modifier.height(h))
}
