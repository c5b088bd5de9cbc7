/*
 * Composable content that shows LogoutDialog in the given box scope with the delete-account title
 * and message. Its cancel action only clears isDelete; the logout flag is passed through
 * untouched.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.viewmodels.AccountViewModel

internal class AccountDeleteDialogContent(private val scope: BoxScope,
                          private val context: Context,
                          private val isDelete: MutableState<Boolean>,
                          private val settingsNavHostController: NavHostController,
                          private val basePreferenceHelper: BasePreferenceHelper,
                          private val accountViewModel: AccountViewModel,
                          private val isLoggedOut: MutableState<Boolean>): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Both flags are passed as plain values read at composition time, so a change to either
        // state recomposes this content with the new values.
        scope.LogoutDialog(
            context.getString(R.string.delete_account),
            context.getString(R.string.sure_delete_account),
            {
                isDelete.value = false
            },
            settingsNavHostController,
            isLoggedOut.value,
            isDelete.value,
            basePreferenceHelper,
            accountViewModel)
    }
}
