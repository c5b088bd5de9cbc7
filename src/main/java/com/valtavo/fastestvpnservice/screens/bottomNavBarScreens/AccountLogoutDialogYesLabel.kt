/*
 * Button content that draws the localized Yes text in the labelLarge style; the row scope argument
 * is not used for layout.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.valtavo.fastestvpnservice.R

internal class AccountLogoutDialogYesLabel(
    private val context: Context,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = context.getString(R.string.yes),
            style = MaterialTheme.typography.labelLarge,
        )
        // Logs on every composition of the label, not once per click.
        Log.d("test_button", "RowScope")
    }
}
