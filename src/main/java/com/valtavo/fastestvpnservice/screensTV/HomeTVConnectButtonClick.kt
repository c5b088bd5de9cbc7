/*
 * Handles a click on the TV home connect button. It chooses between disconnecting, connecting and
 * opening the server list based on the product, the connection state and the saved server. Both
 * helper arguments are BasePreferenceHelper instances that hold serverObject and connectedServer,
 * and isConnect is read through an atomic reference when the click happens.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.beans.toChangeServer
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import java.util.concurrent.atomic.AtomicReference

internal class HomeTVConnectButtonClick(
    private val basePreferenceHelper: BasePreferenceHelper,
    private val prefHelper: BasePreferenceHelper,
    private val isConnect: AtomicReference<Int?>,
    private val vpnConnectionsUtil: VPNConnectionsUtil,
    private val homeViewModel: HomeViewModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        basePreferenceHelper.connectedServer
        basePreferenceHelper.serverObject
        val product = prefHelper.product
        val productIdentifier = product?.identifier
        // A free product falls through every branch, so the click does nothing for it.
        if (productIdentifier != AppEnum.FREE.key) {
            Log.d("isConnect_State_vpn", "else connect button ${isConnect.get()}")
            // When a server object is saved, it becomes the connected server before any start or
            // stop.
            prefHelper.serverObject?.let {
                Log.d("isConnect_State_vpn", "getServerObject ${it.server_name}")
                prefHelper.connectedServer = it
            }
            // In states 1 and 2 the click disconnects and then asks the view model for the IP. Any
            // other value is treated as not connected.
            if (isConnect.get() == 2 || isConnect.get() == 1) {
                Log.d("isConnect_State_vpn", "stopVPN")
                vpnConnectionsUtil.stopVpn()
                homeViewModel.getIp()
            } else {
                Log.d("isConnect_State_vpn", "Disconnected")
                if (basePreferenceHelper.serverObject != null) {
                    Log.d("isConnect_State_vpn", "startVpn")
                    vpnConnectionsUtil.startVpn()
                } else {
                    Log.d("isConnect_State_vpn", "else ServerListTV")
                    toChangeServer.value = false
                    navHostController.navigate(ScreenTV.ServerListTV.route)
                }
            }
        }
    }
}
