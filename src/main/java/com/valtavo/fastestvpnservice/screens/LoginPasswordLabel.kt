/*
 * Composable label for the password field. It reads the password string resource from the held
 * context on every composition and renders it in bodyLarge, which differs from the email label's
 * bodySmall.
 */
package com.valtavo.fastestvpnservice.screens

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.ui.theme.customTypography

internal class LoginPasswordLabel(
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = context.getString(R.string.password),
            style = MaterialTheme.typography.customTypography.bodyLarge
        )
    }
}
