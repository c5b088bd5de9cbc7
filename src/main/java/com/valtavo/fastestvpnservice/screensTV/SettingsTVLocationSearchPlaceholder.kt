/*
 * Placeholder text for the TV location search field, drawn in the dark blue-gray text colour with
 * the theme's displaySmall style.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valtavo.fastestvpnservice.R

internal object SettingsTVLocationSearchPlaceholder {
  @Composable
  operator fun invoke() {
    Text(
      "Search Location",
      color = colorResource(R.color.dark_blue_gray_text),
      style = MaterialTheme.typography.displaySmall,
    )
  }
}
