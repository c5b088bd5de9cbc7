package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

/**
 * Composable for the protocol sheet drag handle that renders nothing.
 */
internal object SettingsTVProtocolSheetDragHandle {
  @Composable
  operator fun invoke() {
  }
}
