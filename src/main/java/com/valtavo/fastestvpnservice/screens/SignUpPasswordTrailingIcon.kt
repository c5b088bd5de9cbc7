/*
 * Draws the password field's trailing button and wires it to SignUpPasswordToggleClick, which
 * shares the same visibility state and sign-up flag. The state is read during composition, so each
 * toggle recomposes the button and swaps its icon.
 */
package com.valtavo.fastestvpnservice.screens

import android.util.Log
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R
import java.util.concurrent.atomic.AtomicReference

// Trailing icon of the password field that toggles the password visibility.
internal class SignUpPasswordTrailingIcon(private val passwordVisibleState: MutableState<Boolean>, private val isSigningUp: AtomicReference<Boolean?>):
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Log.d("onClick_test", "trailingIcon -> ")
        // The description names what a tap will do. Visible text gives "Hide Password" and hidden
        // text gives "Show Password".
        val contentDesc = if (passwordVisibleState.value) "Hide Password" else "Show Password"
        // A fresh handler is built on each recomposition. It reads the flag at click time, so a
        // sign-up that starts later still blocks the toggle.
        IconButton(
            onClick = SignUpPasswordToggleClick(isSigningUp, passwordVisibleState)
        ) {
            // Visible text shows the open-eye vector and hidden text shows the slashed-eye
            // drawable. Both are white and 24 dp.
            if (passwordVisibleState.value) {
                Icon(
                    imageVector = Icons.Outlined.Visibility,
                    contentDescription = contentDesc,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(R.color.white)
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.eye_slash3x),
                    contentDescription = contentDesc,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(R.color.white)
                )
            }
        }
    }
}
