package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

internal class AccountScreenAccountClosure3x1x1x3(private val navHostController: NavHostController): Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(Screen.ChangePassword.route)
    }
}
