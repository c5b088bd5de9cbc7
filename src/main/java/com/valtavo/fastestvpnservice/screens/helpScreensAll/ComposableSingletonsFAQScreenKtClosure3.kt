package com.valtavo.fastestvpnservice.screens.helpScreensAll

import androidx.compose.runtime.Composable

/**
 * Empty content
 */
internal val ComposableSingletonsFAQScreenKtClosure3: @Composable () -> Unit = {}
