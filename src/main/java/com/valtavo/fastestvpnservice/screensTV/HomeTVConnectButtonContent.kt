/*
 * Draws the round connect button image for the TV home screen as a composable lambda. It reads the
 * connection state from a shared AtomicReference and the global dark-theme flag, picks one of four
 * drawables from them, and draws it at 150 dp with a 2 dp circular border in the colour passed in.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import java.util.concurrent.atomic.AtomicReference

internal class HomeTVConnectButtonContent(
    private val isConnect: AtomicReference<Int?>,
    private val color: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the value 2 gives the connect image; any other value, null included, gives the
        // disconnect image. The reference is read with get() while composing, so the branch is
        // chosen whenever this lambda runs.
        if (isConnect.get() != 2) {
            // Each branch has a dark and a light drawable, chosen by the theme flag at composition
            // time.
            val painter = if (isDarkTheme.value) {
                painterResource(R.drawable.iv_disconnect_dark)
            } else {
                painterResource(R.drawable.iv_disconnect)
            }
            Image(
                painter = painter,
                contentDescription = "iv_disconnect",
                modifier = Modifier
                    .size(150.dp)
                    .border(
                        BorderStroke(2.dp, color),
                        CircleShape
                    ),
                contentScale = ContentScale.FillBounds
            )
        } else {
            val painter = if (isDarkTheme.value) {
                painterResource(R.drawable.iv_connect_dark2)
            } else {
                painterResource(R.drawable.iv_connect)
            }
            Image(
                painter = painter,
                contentDescription = "iv_connect",
                modifier = Modifier
                    .size(150.dp)
                    .border(
                        BorderStroke(2.dp, color),
                        CircleShape
                    ),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
