/*
 * Adapts a plain click callback to a tap handler, dropping the tap position.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.ui.geometry.Offset

internal class SettingsRowTapHandler(
    private val onClick: () -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onClick()
    }
}
