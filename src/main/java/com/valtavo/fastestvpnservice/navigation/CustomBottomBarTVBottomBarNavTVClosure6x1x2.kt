package com.valtavo.fastestvpnservice.navigation

internal object CustomBottomBarTVBottomBarNavTVClosure6x1x2 : Function0<Unit> {
    override fun invoke() {
        isHomeScreenPressed.value = true
    }
}
