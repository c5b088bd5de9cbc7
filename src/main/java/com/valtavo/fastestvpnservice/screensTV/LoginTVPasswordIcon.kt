/*
 * Draws the password field's lock icon at 24 dp square, tinted white from a colour resource, with
 * a text content description for accessibility services.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal object LoginTVPasswordIcon {
  @Composable
  operator fun invoke() {
    Icon(
      painterResource(R.drawable.lock3x),
      "Password Logo",
      Modifier.size(24.dp, 24.dp),
      colorResource(R.color.white),
    )
  }
}
