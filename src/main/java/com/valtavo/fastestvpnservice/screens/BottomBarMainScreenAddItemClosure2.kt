package com.valtavo.fastestvpnservice.screens

import androidx.compose.ui.focus.FocusState

// Focus changes are ignored.
internal object BottomBarMainScreenAddItemClosure2 : (FocusState) -> Unit {
    override fun invoke(state: FocusState) = Unit
}
