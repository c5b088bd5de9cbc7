package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenTVKtClosure3 {
  @Composable
  operator fun invoke() {
  }
}
