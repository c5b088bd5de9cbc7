/*
 * Composable that emits nothing, given as the search bar's placeholder.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.Composable

internal val ServerListSearchEmptyPlaceholder: @Composable () -> Unit = {
}
