package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsScreenTVKtClosure {
  @Composable
  operator fun invoke() {
  }
}
