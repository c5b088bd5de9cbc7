/*
 * Tap callback that ignores the tap position, logs the click action's text form, then runs it.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.ui.geometry.Offset

internal class HelpIconRowTapHandler(
    private val onClick: () -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        Log.d("test_row", "Clicked Row ${onClick}")
        onClick()
    }
}
