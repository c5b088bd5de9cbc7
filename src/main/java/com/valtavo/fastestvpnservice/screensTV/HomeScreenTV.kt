package com.valtavo.fastestvpnservice.screensTV

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.valtavo.fastestvpnservice.MainActivity
import com.valtavo.fastestvpnservice.beans.Product
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.NetworkSpeedCallback
import com.valtavo.fastestvpnservice.interfaces.ServerCallbacksTV
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isServerDialog
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.navHostController1
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.protocolObj
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.serverObj
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.stringDown
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.stringDownUnit
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.stringUp
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.stringUpUnit
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.views.initializeMutableItems

lateinit var activityGlobal: ComponentActivity

var isProtocolDialog = mutableStateOf(false)
private var isLocationsEnabled = mutableStateOf(false)
private var isDedicatedIpEnabled = mutableStateOf(false)
private var isStreamingEnabled = mutableStateOf(false)
private var isDvpnEnabled = mutableStateOf(false)
private var isP2pEnabled = mutableStateOf(false)
private var locations : List<Server> = arrayListOf()
private var dedicatedIP : List<Server> = arrayListOf()
private var streaming : List<Server> = arrayListOf()
private var dvpn : List<Server> = arrayListOf()
private var p2p : List<Server> = arrayListOf()

private val onServerTV = object : ServerCallbacksTV {

    @SuppressLint("StateFlowValueCalledInComposition")
    @Composable
    override fun onServerSelected(context: Context, homeViewModel: HomeViewModel, onClick: () -> Unit, shouldConnect : Boolean, server : Server) {
        val vpnConnectionsUtil = VPNConnectionsUtil(context, activityGlobal , homeViewModel)
        val basePreferenceHelper = BasePreferenceHelper(context)
        Log.d("ServerCallbacks","onServerSelected called! : ${server.getServer_name()}")
        val connectedServer = basePreferenceHelper.getConnectedServer()
        val connectState = basePreferenceHelper.getConnectState()
        if (shouldConnect) {
            Log.d("ServerCallbacks","onServerSelected true!")
            // 2 is the connected state
            if (connectState == 2) {
                Log.d("ServerCallbacks","onServerSelected isVPNConnected!")
                if (connectedServer?.getId() != server.getId()) {
                    isServerDialog.value = true
                    serverObj.value = server
                } else {
                    basePreferenceHelper.setConnectedServer(server)
                    basePreferenceHelper.setServerObject(server)
                }
            } else {
                serverListViewModelSplash.setRecentlyConnectedServer(server)
                basePreferenceHelper.setConnectedServer(server)
                basePreferenceHelper.setServerObject(server)
                vpnConnectionsUtil.startVpn()
            }
        } else {
            Log.d("ServerCallbacks","onServerSelected else")
            vpnConnectionsUtil.startVpn()
        }
        MainActivity.selectedServersShown = true
        onClick()
    }

    override fun onChangeProtocol(
        protocol: Protocol,
        context:Context,
        serverListViewModel: ServerListViewModel
    ){
        val basePreferenceHelper = BasePreferenceHelper(context)
        protocolObj.value = protocol
        val connectState = basePreferenceHelper.getConnectState()
        val productModelSaved: Product? = basePreferenceHelper.getProduct()
        if (productModelSaved?.getIdentifier() == AppEnum.FREE.getKey()) {
            return
        }
        Log.d("OnChangeProtocol", "getEnableProtocols yes!")
        if (basePreferenceHelper.getProtocol()
                .getIndex() != protocol.getIndex()
        ) {
            // While connected, ask via dialog instead of switching right away
            if (connectState == 2) {
                navHostController1.popBackStack()
                isProtocolDialog.value = true
            } else {
                basePreferenceHelper.saveProtocol(protocol)
                val connectedServer = basePreferenceHelper.getConnectedServer()
                val serverData = basePreferenceHelper.getServerData()
                var serverObj1: Server? = null
                if (connectedServer != null) {
                    val filteredServerByProtocolChanged =
                        serverListViewModel.getFilteredServerByProtocolChanged(serverData, connectedServer, protocol)
                    if (filteredServerByProtocolChanged.isFound()) {
                        serverObj1 = filteredServerByProtocolChanged.server
                        basePreferenceHelper.setServerObject(serverObj1)
                        serverObj1 = basePreferenceHelper.getServerObject()
                    }
                }
                initializeMutableItems()
                serverListViewModelSplash.setCountryDataTV()
            }
        }
    }
}

private val networkSpeedTV = object : NetworkSpeedCallback {
    override fun setNetworkSpeed(
        download: Double,
        upload: Double,
        downUnit: String,
        upUnit: String,
    ) {
        stringDown.value = download
        stringUp.value = upload
        stringDownUnit.value = downUnit
        stringUpUnit.value = upUnit
        Log.d("setNetworkSpeed_TV","Down: ${stringDown.value} Up: ${stringUp.value}")
    }
}
