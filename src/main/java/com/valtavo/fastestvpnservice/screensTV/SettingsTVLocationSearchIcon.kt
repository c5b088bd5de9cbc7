/*
 * Draws the search icon for the TV location search field, using the search3x drawable at a fixed
 * 21 dp square with a spoken description.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal object SettingsTVLocationSearchIcon {
  @Composable
  operator fun invoke() {
    // No tint is passed, so the icon takes the current content colour.
    Icon(
      painterResource(R.drawable.search3x),
      "Search Icon",
      Modifier.size(21.dp),
    )
  }
}
