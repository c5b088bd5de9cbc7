/*
 * Composable icon drawn from the lock3x drawable at 24 by 24 dp and tinted with the white color
 * resource. Accessibility services announce its content description, Password Logo.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

internal val LoginPasswordIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.lock3x),
        contentDescription = "Password Logo",
        modifier =
            Modifier
                .size(
                    width = 24.dp,
                    height = 24.dp,
                ),
        tint = colorResource(id = R.color.white),
    )
}
