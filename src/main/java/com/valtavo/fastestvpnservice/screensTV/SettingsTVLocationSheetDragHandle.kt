package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

/**
 * Composable for the location sheet drag handle that draws nothing.
 */
internal object SettingsTVLocationSheetDragHandle {
  @Composable
  operator fun invoke() {
  }
}
