package com.valtavo.fastestvpnservice.screens.helpScreensAll

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

/**
 * Back arrow icon
 */
internal val FaqBackArrowIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.backarrow3x),
        "Arrow-Back",
        Modifier.size(18.dp, 12.dp),
        MaterialTheme.colorScheme.primary,
    )
}
