/*
 * Composable for the language sheet drag handle that draws nothing.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

internal object SettingsTVLanguageSheetDragHandle {
  @Composable
  operator fun invoke() {
  }
}
