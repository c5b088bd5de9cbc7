package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenTVKtClosure6 {
  @Composable
  operator fun invoke(dockedSearchBarScope: ColumnScope) {
  }
}
