/*
 * Shows snackbars from the given SnackbarHostState at the bottom centre of a full-size overlay.
 * Each one is a rounded 12 dp card whose border and text use one colour resource and whose fill
 * uses another.
 */
package com.valtavo.fastestvpnservice.views

import androidx.annotation.ColorRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

@Composable
fun ShowCustomSnackBar(
    snackBarHostState: SnackbarHostState,
    @ColorRes backgroundColor: Int,
    @ColorRes borderColor: Int
) {
    // fillMaxSize with zIndex 1 draws the host above siblings in the same parent, which keep the
    // default zIndex of 0, and BottomCenter puts the bar at the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1f),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Only the message text is shown; any action label or dismiss action in data.visuals is
        // left out.
        SnackbarHost(hostState = snackBarHostState) { data ->
            Snackbar(
                modifier = Modifier
                    .padding(16.dp)
                    .border(1.dp, colorResource(borderColor), RoundedCornerShape(12.dp)),
                shape = RoundedCornerShape(12.dp),
                containerColor = colorResource(backgroundColor),
                contentColor = colorResource(borderColor)
            ) {
                Text(text = data.visuals.message)
            }
        }
    }
}
