package com.valtavo.fastestvpnservice.screens.helpScreensAll

import androidx.compose.runtime.Composable

/**
 * Empty content
 */
internal val FaqDividerContent: @Composable () -> Unit = {}
