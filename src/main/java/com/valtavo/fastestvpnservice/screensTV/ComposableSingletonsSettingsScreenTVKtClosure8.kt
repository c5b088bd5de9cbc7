package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenTVKtClosure8 {
  @Composable
  operator fun invoke() {
  }
}
