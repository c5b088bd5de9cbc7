/*
 * Shared listener object for places that need a focus callback but take no action.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.ui.focus.FocusState

// Focus changes are ignored.
internal object BottomBarItemNoOpFocusListener : (FocusState) -> Unit {
    override fun invoke(state: FocusState) = Unit
}
