package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

/**
 * Composable for the smart-connect sheet drag handle that draws nothing.
 */
internal object SettingsTVSmartSheetDragHandle {
  @Composable
  operator fun invoke() {
  }
}
