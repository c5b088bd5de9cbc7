/*
 * Sign-up click handler that pops the current entry and then navigates to the sign-up route, so
 * this screen is not left on the back stack.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

class StartedSignUpClick(private val navHostController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navHostController.apply {
            popBackStack()
            this.navigate(Screen.SignUp.route)
        }
    }
}
