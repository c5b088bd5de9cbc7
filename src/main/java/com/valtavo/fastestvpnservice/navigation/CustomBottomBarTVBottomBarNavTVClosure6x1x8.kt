package com.valtavo.fastestvpnservice.navigation

internal object CustomBottomBarTVBottomBarNavTVClosure6x1x8 : Function0<Unit> {
    override fun invoke() {
        isHelpScreenPressed.value = true
    }
}
