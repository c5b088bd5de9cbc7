package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtavo.fastestvpnservice.R

// Confirm button of the change-server dialog
internal val HomeChangeServerConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.yes),
        style = MaterialTheme.typography.labelLarge
    )
}
