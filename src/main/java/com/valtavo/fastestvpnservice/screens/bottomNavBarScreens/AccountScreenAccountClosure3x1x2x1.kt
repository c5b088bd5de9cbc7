package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.runtime.MutableState

internal class AccountScreenAccountClosure3x1x2x1(private val isLoggedOut: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        isLoggedOut.value = false
    }

}
