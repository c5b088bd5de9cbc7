/*
 * Draws the password field's label using the bodyLarge style of the app's custom typography, read
 * through MaterialTheme.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.ui.theme.customTypography

internal class LoginTVPasswordLabel(private val context: Context) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Load text from resources
        val passwordText = context.getString(R.string.password)

        // The string is read from the Context on every composition rather than remembered, so it
        // always comes from the context's current resources.
        Text(
            text = passwordText,
            style = MaterialTheme.typography
                .customTypography
                .bodyLarge
        )
    }
}
