/*
 * A click handler that navigates the given controller to the TV About route. With default options,
 * it pushes a new back-stack entry each time.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.sealedClass.ScreenTV

internal class HelpTVAboutClick(private val navHostController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(ScreenTV.AboutTV.route)
    }
}
