package com.valtavo.fastestvpnservice.screens.helpScreensAll

import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valtavo.fastestvpnservice.R

/**
 * Drop-down arrow icon
 */
internal val FaqExpandArrowIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.downarrow3x),
        "Arrow-DropDown",
        tint = MaterialTheme.colorScheme.primary,
    )
}
