package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

/**
 * Composable for the theme sheet drag handle that renders nothing.
 */
internal object SettingsTVThemeSheetDragHandle {
  @Composable
  operator fun invoke() {
  }
}
