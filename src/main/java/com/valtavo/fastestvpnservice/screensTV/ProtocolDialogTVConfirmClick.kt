/*
 * Applies a protocol change when the TV dialog's confirm button is clicked. It picks a server,
 * stores it as both the selected and the connected server, saves the chosen protocol, restarts the
 * VPN, then closes the dialog and refreshes the TV server data.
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
import java.util.concurrent.atomic.AtomicReference

internal class ProtocolDialogTVConfirmClick(
    private val isServerFound: AtomicReference<Boolean?>,
    private val desiredServer: AtomicReference<Server?>,
    private val prefHelper: BasePreferenceHelper,
    private val vpnConnectionsUtil: VPNConnectionsUtil
) : Function0<Unit> {
    override fun invoke() {
        Log.d("ServerCallbacks", "Yes")
        // Comparing with true makes a null found flag count as not found, so the connected server
        // is reused.
        val element = if (isServerFound.get() == true) desiredServer.get() else prefHelper.connectedServer
        prefHelper.serverObject = element
        prefHelper.connectedServer = element
        prefHelper.saveProtocol(protocolObj.value)
        vpnConnectionsUtil.stopVpn()
        // startVpn is posted 500 ms after stopVpn on a Handler bound to the calling thread's
        // Looper, so the stop comes before the new connection starts.
        Handler().postDelayed({ vpnConnectionsUtil.startVpn() }, 500)
        Log.d("ServerCallbacks", "Yes click => " + isProtocolDialog.value)
        isProtocolDialog.value = false
        initializeMutableItems()
        serverListViewModelSplash.setCountryDataTV()
    }
}
