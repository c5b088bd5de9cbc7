/*
 * Click handler that sets the shared isLoggedOut flag to true and logs the click.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.runtime.MutableState

internal class AccountLogoutClick(private val isLoggedOut: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        isLoggedOut.value = true
        Log.d("islogoutClicked?", "Yes")
    }

}
