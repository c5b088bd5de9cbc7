/*
 * Click handler for the terms link that navigates to the terms-and-conditions route unless a
 * sign-up is running. The clicked offset is ignored.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen
import java.util.concurrent.atomic.AtomicReference

internal class SignUpTermsAndConditionsClick(private val isSigningUp: AtomicReference<Boolean?>, private val navHostController: NavHostController):
    Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        if (!isSigningUp.get()!!)
            navHostController.navigate(Screen.TermsAndConditions.route)
    }
}
