package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

class StartedScreenStartedClosure1x1x4x1x1x1x3(private val navHostController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navHostController.apply {
            popBackStack()
            this.navigate(Screen.SignUp.route)
        }
    }
}
