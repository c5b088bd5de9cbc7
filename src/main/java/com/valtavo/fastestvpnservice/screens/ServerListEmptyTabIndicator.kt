package com.valtavo.fastestvpnservice.screens

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

// Empty tab indicator
internal val ServerListEmptyTabIndicator: @Composable (List<TabPosition>) -> Unit = {
}
