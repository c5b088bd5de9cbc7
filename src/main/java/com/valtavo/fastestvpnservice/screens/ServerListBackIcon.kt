/*
 * Composable back-arrow icon, 30 dp wide and 32 dp high, tinted with the theme's primary color. It
 * uses the auto-mirrored arrow, which flips for right-to-left layouts.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val ServerListBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Arrow-Back",
        modifier = Modifier.size(
            width = 30.dp,
            height = 32.dp,
        ),
        tint = MaterialTheme.colorScheme.primary,
    )
}
