/*
 * Click handler that sets the shared isDelete flag to true, the flag the delete dialog's cancel
 * action clears.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.runtime.MutableState

internal class AccountDeleteAccountClick(private val isDelete: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        isDelete.value = true
        Log.d("islogoutClicked?", "isDelete Yes")
    }

}
