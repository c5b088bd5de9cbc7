package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Results are shown in the list under the bar, not here.
 */
internal object SettingsLocationSearchBarContent {
    // Empty content of the docked search bar
    @Composable
    operator fun invoke(searchBarScope: ColumnScope) {
    }
}
