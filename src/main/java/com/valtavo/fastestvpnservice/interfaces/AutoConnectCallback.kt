/*
 * Delivers the auto-connect Wi-Fi list and the SSID of the currently connected Wi-Fi.
 */
package com.valtavo.fastestvpnservice.interfaces

import com.valtavo.fastestvpnservice.beans.AutoConnectModel

interface AutoConnectCallback {
    fun autoConnectList(wifiList: ArrayList<AutoConnectModel>)
    fun autoConnectedWifi(connectedWifiSsid: String)
}
