/*
 * Draws the default bottom sheet drag handle for the theme sheet in the theme's primary color,
 * with the opt-in its experimental API requires.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object SettingsThemeSheetDragHandle {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.primary)
    }
}
