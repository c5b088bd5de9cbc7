package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import java.util.concurrent.atomic.AtomicReference

class SignUpScreenSignUpClosure1x2x3x1(
    private val isSignUpEnabled: AtomicReference<Boolean?>,
    private val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        if (!isSignUpEnabled.get()!!) {
            navHostController.popBackStack()
        }
    }
}
