package com.valtavo.fastestvpnservice.screens

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

// Empty tab indicator
internal val ComposableSingletonsServerListScreenKtClosure: @Composable (List<TabPosition>) -> Unit = {
}
