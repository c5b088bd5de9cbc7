/*
 * Draws the icon of the password visibility toggle. It picks the icon by reading the shared
 * visibility flag, so flipping the flag recomposes it with the other icon. Both icons share the 24
 * dp size, the white tint and the given description.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal class LoginPasswordToggleIcon(
    private val description: String,
    private val passwordVisible: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A visible password shows the Material outlined visibility icon.
        if (passwordVisible.value) {
            Icon(
                imageVector = Icons.Outlined.Visibility,
                contentDescription = description,
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.white)
            )
        } else {
            // A hidden password shows the eye_slash3x drawable.
            Icon(
                painter = painterResource(R.drawable.eye_slash3x),
                contentDescription = description,
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.white)
            )
        }
    }
}
