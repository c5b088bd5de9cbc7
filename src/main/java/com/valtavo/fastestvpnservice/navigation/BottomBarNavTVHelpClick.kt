/*
 * Click handler that sets the shared help-screen pressed flag to true.
 */
package com.valtavo.fastestvpnservice.navigation

internal object BottomBarNavTVHelpClick : Function0<Unit> {
    override fun invoke() {
        isHelpScreenPressed.value = true
    }
}
