/*
 * Composable button label that shows the sign-up string in the custom labelMedium style. The row
 * scope it receives is not used.
 */
package com.valtavo.fastestvpnservice.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.ui.theme.customTypography

class StartedSignUpLabel(private val context: Context) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The explicit fontSize of 15 sp takes precedence over the size the style carries.
        Text(
            text = context.getString(R.string.signup),
            style = MaterialTheme.typography.customTypography.labelMedium,
            fontSize = 15.sp
        )
    }
}
