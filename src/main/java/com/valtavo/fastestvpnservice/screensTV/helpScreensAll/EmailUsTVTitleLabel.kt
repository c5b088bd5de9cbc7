package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.valtavo.fastestvpnservice.R

// Title text of the Email Us header.
internal val EmailUsTVTitleLabel: @Composable () -> Unit = {
    val textColor = colorResource(R.color.dark_blue_gray_text)
    val bodyMedium = MaterialTheme.typography.bodyMedium
    Text(text = "Email Us", modifier = Modifier.fillMaxHeight(), color = textColor, style = bodyMedium)
}
