/*
 * Draws the visibility toggle for the new-password field from the state that
 * ChangePasswordNewPasswordToggleClick flips. The state is read during composition, so every flip
 * recomposes the icon and swaps its image.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal class ChangePasswordNewPasswordToggleIcon(
    private val description: String,
    private val passwordVisible: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Visible text shows the open-eye vector and hidden text shows the slashed-eye drawable.
        // Both are 24 dp at half opacity in the tertiaryContainer tint. Both use the one
        // description given at construction, which stays the same whichever image is shown.
        if (passwordVisible.value) {
            Icon(
                imageVector = Icons.Outlined.Visibility,
                contentDescription = description,
                modifier = Modifier
                    .size(24.dp)
                    .alpha(0.5F),
                tint = MaterialTheme.colorScheme.tertiaryContainer
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.eye_slash3x),
                contentDescription = description,
                modifier = Modifier
                    .size(24.dp)
                    .alpha(0.5F),
                tint = MaterialTheme.colorScheme.tertiaryContainer
            )
        }
    }
}
