/*
 * Tap callback that ignores the tap position and just runs the given click action.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.ui.geometry.Offset

internal class AccountIconRowTapHandler(private val onClick: kotlin.Function0<Unit>): Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        onClick()
    }

}
