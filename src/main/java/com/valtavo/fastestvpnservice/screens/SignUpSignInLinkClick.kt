/*
 * Click handler for the sign-in link. When no sign-up is running, it first pops the back stack and
 * then checks what is left. If the pop leaves no current destination with both an id and a route,
 * it navigates to the login route instead.
 */
package com.valtavo.fastestvpnservice.screens

import android.util.Log
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.sealedClass.Screen
import java.util.concurrent.atomic.AtomicReference

internal class SignUpSignInLinkClick(private val isSigningUp: AtomicReference<Boolean?>, private val navHostController: NavHostController):
    Function1<Int, Unit> {
    /**
     * The character offset from the clickable text is not used.
     */
    override fun invoke(offset: Int) {
        // A null flag throws here, so the flag must be set before any click.
        if (!isSigningUp.get()!!) {
            navHostController.popBackStack()
            // A destination is still on the back stack: going back was enough
            if(navHostController.currentDestination?.id != null && navHostController.currentDestination?.route != null) {
                Log.d("test_signup", "From Sign In -> id = ${navHostController.currentDestination?.id} route = ${navHostController.currentDestination?.route}")
            } else {
                Log.d("test_signup", "From Sign Up -> id = ${navHostController.currentDestination?.id} route = ${navHostController.currentDestination?.route}")
                navHostController.navigate(Screen.Login.route)
            }
        }
    }
}
