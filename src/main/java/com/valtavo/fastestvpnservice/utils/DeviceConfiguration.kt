/*
 * Reports a tablet when the current screen width exceeds 840 dp; exactly 840 is not.
 */
package com.valtavo.fastestvpnservice.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isTablet(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.screenWidthDp > 840
}
