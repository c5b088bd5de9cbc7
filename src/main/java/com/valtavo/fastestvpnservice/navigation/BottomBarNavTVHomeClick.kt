/*
 * Click handler that sets the shared home-screen pressed flag to true.
 */
package com.valtavo.fastestvpnservice.navigation

internal object BottomBarNavTVHomeClick : Function0<Unit> {
    override fun invoke() {
        isHomeScreenPressed.value = true
    }
}
