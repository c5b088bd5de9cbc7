package com.valtavo.fastestvpnservice.navigation

internal object CustomBottomBarTVBottomBarNavTVClosure6x1x5 : Function0<Unit> {
    override fun invoke() {
        isSettingsScreenPressed.value = true
    }
}
