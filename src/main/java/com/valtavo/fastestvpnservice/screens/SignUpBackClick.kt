package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import java.util.concurrent.atomic.AtomicReference

class SignUpBackClick(
    private val isSignUpEnabled: AtomicReference<Boolean?>,
    private val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        if (!isSignUpEnabled.get()!!) {
            navHostController.popBackStack()
        }
    }
}
