/*
 * Shows the hint text inside the empty search field in the primary color and small display style
 * of the current theme.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SettingsLocationSearchPlaceholder {
    @Composable
    operator fun invoke() {
        Text(
            text = "Search Location",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.displaySmall
        )
    }
}
