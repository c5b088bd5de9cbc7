package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenTVKtClosure2 {
  @Composable
  operator fun invoke() {
  }
}
