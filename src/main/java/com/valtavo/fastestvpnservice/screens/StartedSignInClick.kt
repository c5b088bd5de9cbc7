/*
 * Sign-in click handler that pops the current entry before navigating to the login route, so going
 * back from login does not return here.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

class StartedSignInClick(private val navHostController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navHostController.apply {
            popBackStack()
            navigate(Screen.Login.route)
        }
    }
}
