/*
 * Yes action of the logout and delete dialog. For a logout it stops an active VPN connection
 * shortly afterwards and calls logout; for a delete it calls deleteAccount. Each path sets the
 * logout status first and then runs the cancel action to close the dialog. The two flags are
 * checked separately, so if both are true, both calls run.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.viewmodels.AccountViewModel
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

internal class AccountLogoutDialogYesClick(
    private val isLogout: Boolean,
    private val homeViewModel: HomeViewModel,
    private val accountViewModel: AccountViewModel,
    private val onCancel: () -> Unit,
    private val isDelete: Boolean,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Log.d("test_button", "Logout Yes")
        if (isLogout) {
            Log.d("test_api_response", "Logout click = $isLogout")
            val connectState = homeViewModel.isConnect.value
            // Only connection states 1 and 2 trigger the stop; a null state skips it.
            if ((connectState != null && connectState == 2) || (connectState != null && connectState == 1)) {
                Log.d("test_button_log", "connectState = $connectState, act = $act")
                // Stop the running VPN shortly after the dialog action
                Handler(Looper.getMainLooper()).postDelayed({
                    // The utility is built inside the task that runs 400 ms after the click, with
                    // the context captured when this action was created.
                    val utils = VPNConnectionsUtil(context, act, homeViewModel)
                    utils.stopVpn()
                }, 400)
            }
            Log.d("test_button_log", "logout api")
            accountViewModel.setLogoutStatus(true)
            accountViewModel.logout()
            onCancel()
        }
        if (isDelete) {
            Log.d("test_api_response", "Delete click = $isDelete")
            accountViewModel.setLogoutStatus(true)
            accountViewModel.deleteAccount()
            onCancel()
        }
    }
}
