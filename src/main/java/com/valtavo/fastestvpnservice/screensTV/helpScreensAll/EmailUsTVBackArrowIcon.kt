package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.valtavo.fastestvpnservice.R

// Back arrow icon of the Email Us header.
internal val EmailUsTVBackArrowIcon: @Composable () -> Unit = {
    val backarrow3x = painterResource(R.drawable.backarrow3x)
    val arrowColor = colorResource(R.color.dark_blue_gray_text)
    Icon(
        backarrow3x,
        "Arrow-Back",
        Modifier.size(width = 18.dp, height = 12.dp),
        tint = arrowColor
    )
}
