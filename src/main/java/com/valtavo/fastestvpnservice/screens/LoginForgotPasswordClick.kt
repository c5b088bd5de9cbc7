/*
 * Click handler that ignores the offset it receives. Unless the screen is read-only, it navigates
 * to the forgot-password route; when read-only, clicks do nothing.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen

internal class LoginForgotPasswordClick(
    private val readOnly: Boolean,
    private val navHostController: NavHostController
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        if (!readOnly) {
            navHostController.navigate(Screen.ForgotPassword.route)
        }
    }
}
