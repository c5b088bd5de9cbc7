/*
 * Lock icon for the new-password field, 24 dp square and tinted tertiaryContainer. It matches the
 * current and confirm password lock icons in resource, size and tint.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal val ChangePasswordNewPasswordLockIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.lock3x),
        contentDescription = "Password Logo",
        modifier = Modifier.size(24.dp, 24.dp),
        tint = MaterialTheme.colorScheme.tertiaryContainer
    )
}
