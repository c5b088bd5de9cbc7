/*
 * Back-click handler that pops the navigation back stack only while no sign-up is running.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import java.util.concurrent.atomic.AtomicReference

class SignUpBackClick(
    private val isSigningUp: AtomicReference<Boolean?>,
    private val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        // The flag must already hold a non-null value, because a null throws here.
        if (!isSigningUp.get()!!) {
            navHostController.popBackStack()
        }
    }
}
