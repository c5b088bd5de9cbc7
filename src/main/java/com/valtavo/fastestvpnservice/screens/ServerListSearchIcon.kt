/*
 * Composable magnifier icon drawn from the search3x drawable at 21 dp and tinted with the theme's
 * primary color. The docked search bar shows it as its leading icon.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal val ServerListSearchIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.search3x),
        contentDescription = "Search Icon",
        modifier = Modifier.size(21.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}
