/*
 * Supplies a composable with no parameters that draws the search3x drawable at 20 by 20 dp, tinted
 * with the theme's primary color. Being an object, the same instance can be passed wherever such a
 * composable slot is expected.
 */
package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.valtavo.fastestvpnservice.R

internal object AnySpecificTVSearchIcon : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {

        Icon(
            painterResource(id = R.drawable.search3x),
            "Email Logo", Modifier
                .size(20.dp, 20.dp),
            MaterialTheme.colorScheme.primary,
        )
    }
}
