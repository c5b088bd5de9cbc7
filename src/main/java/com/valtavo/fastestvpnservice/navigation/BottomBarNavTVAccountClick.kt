/*
 * Click handler that sets the shared account-screen pressed flag to true.
 */
package com.valtavo.fastestvpnservice.navigation

internal object BottomBarNavTVAccountClick : Function0<Unit> {
    override fun invoke() {
        isAccountScreenPressed.value = true
    }
}
