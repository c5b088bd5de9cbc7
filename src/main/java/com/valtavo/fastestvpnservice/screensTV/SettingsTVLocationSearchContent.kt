/*
 * Composable that receives the search bar's column scope and renders nothing.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object SettingsTVLocationSearchContent {
  @Composable
  operator fun invoke(dockedSearchBarScope: ColumnScope) {
  }
}
