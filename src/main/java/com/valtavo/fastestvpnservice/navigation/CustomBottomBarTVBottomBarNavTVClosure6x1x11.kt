package com.valtavo.fastestvpnservice.navigation

internal object CustomBottomBarTVBottomBarNavTVClosure6x1x11 : Function0<Unit> {
    override fun invoke() {
        isAccountScreenPressed.value = true
    }
}
