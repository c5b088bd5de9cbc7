/*
 * Applies a protocol change when the dialog's confirm action runs. It picks a server, stores it as
 * both the selected and the connected server, saves the chosen protocol, restarts the VPN, closes
 * the dialog and refreshes the server list data.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.os.Handler
import android.util.Log
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.protocolObj
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.views.initializeMutableItems
import kotlin.jvm.internal.Ref

internal class ProtocolDialogConfirmAction(
    private val isServerFound: Ref.BooleanRef,
    private val desiredServer: Ref.ObjectRef<Server>,
    private val prefHelper: BasePreferenceHelper,
    private val vpnConnectionsUtil: VPNConnectionsUtil
) : () -> Unit {
    override fun invoke() {
        Log.d("ServerCallbacks", "Yes")
        // If no desired server was found, the currently connected server is used again, so only
        // the protocol changes.
        val element = if (isServerFound.element) desiredServer.element else prefHelper.connectedServer
        prefHelper.serverObject = element
        prefHelper.connectedServer = element
        prefHelper.saveProtocol(protocolObj.value)
        vpnConnectionsUtil.stopVpn()
        // The restart comes 500 ms after the stop, through a Handler bound to the calling thread's
        // Looper, so this must run on a thread that has one.
        Handler().postDelayed({ vpnConnectionsUtil.startVpn() }, 500)
        Log.d("ServerCallbacks", "Yes click => " + isProtocolDialog.value)
        isProtocolDialog.value = false
        initializeMutableItems()
        serverListViewModelSplash.setCountryDataTV()
    }
}
