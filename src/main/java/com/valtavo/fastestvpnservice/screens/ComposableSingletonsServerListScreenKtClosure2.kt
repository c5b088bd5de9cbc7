package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.Composable

internal val ComposableSingletonsServerListScreenKtClosure2: @Composable () -> Unit = {
}
