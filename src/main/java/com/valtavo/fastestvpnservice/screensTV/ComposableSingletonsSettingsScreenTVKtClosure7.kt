package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenTVKtClosure7 {
  @Composable
  operator fun invoke() {
  }
}
