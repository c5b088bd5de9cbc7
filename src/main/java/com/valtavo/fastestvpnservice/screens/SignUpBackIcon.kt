/*
 * Draws the sign-up screen's back arrow as a white 36 by 36 dp icon, centred horizontally in the
 * column scope it is given.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

class SignUpBackIcon(
    private val scope: ColumnScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // scope.run is needed because align with a horizontal alignment exists only inside
        // ColumnScope. The icon has no click handling of its own, so a caller must add it.
        Icon(
            painterResource(R.drawable.back_arrow3x),
            "Back Button",
            scope.run { Modifier.height(36.dp).width(36.dp).align(Alignment.CenterHorizontally) },
            colorResource(R.color.white)
        )
    }
}
