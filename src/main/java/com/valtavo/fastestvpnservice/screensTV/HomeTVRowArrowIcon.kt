/*
 * Draws a small forward-arrow image, tinted with the gray icon colour resource, as an object that
 * is called like a composable function.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal object HomeTVRowArrowIcon {
  @Composable
  operator fun invoke() {
    // The fixed 10 by 18 dp box is not square, so the arrow is drawn narrow and tall; the zero
    // start and end padding adds no space.
    Image(
      painterResource(R.drawable.frontarrow3x),
      "Front_Arrow",
      Modifier.padding(start = 0.dp, end = 0.dp).size(10.dp, 18.dp),
      colorFilter = ColorFilter.tint(colorResource(R.color.gray_icon)),
    )
  }
}
