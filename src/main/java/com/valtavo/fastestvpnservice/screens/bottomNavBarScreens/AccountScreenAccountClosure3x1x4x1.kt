package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class AccountScreenAccountClosure3x1x4x1(private val isDelete: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        isDelete.value = false
    }

}
