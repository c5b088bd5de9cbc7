package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtavo.fastestvpnservice.R

// Text of the change-protocol dialog
internal val HomeChangeProtocolText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.first_desc_fragment_protocol),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyMedium
    )
}
