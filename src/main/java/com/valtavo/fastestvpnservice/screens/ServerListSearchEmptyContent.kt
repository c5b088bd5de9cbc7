package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty content of the docked search bar
internal val ServerListSearchEmptyContent: @Composable ColumnScope.() -> Unit = {
}
