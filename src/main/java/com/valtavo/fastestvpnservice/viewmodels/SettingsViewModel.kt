/*
 * Builds the Wi-Fi list for the auto-connect settings: getConnectedWifi needs both location
 * permissions and a fully associated Wi-Fi connection, then merges the saved auto-connect list
 * from BasePreferenceHelper with the current SSID. Results go out through two MutableLiveData
 * fields that have read-only views; when any check fails nothing is published, so observers keep
 * their earlier values.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtavo.fastestvpnservice.beans.AutoConnectModel
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

class SettingsViewModel(var context: Context) : ViewModel() {
    var mutableLiveDataConnectedWifi = MutableLiveData<ArrayList<AutoConnectModel>>()
    var liveDataConnectedWifi: LiveData<ArrayList<AutoConnectModel>> = mutableLiveDataConnectedWifi
    var mutableLiveDataConnectedSsid = MutableLiveData<String>()
    var liveDataConnectedSsid: LiveData<String> = mutableLiveDataConnectedSsid
    /**
     * Assigned in init from the constructor context; it supplies the saved auto-connect list.
     */
    var basePreferenceHelper: BasePreferenceHelper

    init {
        basePreferenceHelper = BasePreferenceHelper(context)
    }


    fun getConnectedWifi() {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Both fine and coarse location must be granted; missing either one returns early with no
        // LiveData update.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        @Suppress("DEPRECATION")
        val scanResults = wifiManager.scanResults
        Log.d("getConnectedWifi","Job scanResults + ${scanResults.size}")
        val nonZeroList = ArrayList<ScanResult>()
        if (scanResults.isNotEmpty()) {
            Log.d("getConnectedWifi 1","${scanResults.size}")
            nonZeroList.addAll(scanResults)
        } else {
            Log.d("getConnectedWifi 2", "else - nonZeroList")
        }
        //connected wifi
        val wifiEnabled = wifiManager.isWifiEnabled
        if (wifiEnabled) {
            Log.d("getConnectedWifi","isWifiEnabled")
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // Only a connected network of Wi-Fi type passes; mobile data or no network ends the
            // method silently.
            if (activeNetwork != null && activeNetwork.isConnected && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                val info = wifiManager.connectionInfo
                Log.d("getConnectedWifi", "activeNetwork = $activeNetwork")
                // COMPLETED means the supplicant has finished associating, so the SSID read next
                // belongs to a live connection.
                if (info != null && info.supplicantState === SupplicantState.COMPLETED) {
                    var cssid = info.ssid
                    // Android reports a decodable SSID wrapped in double quotes, e.g. "HomeNet"
                    // with quotes becomes HomeNet, so it can match saved wifiName values.
                    cssid = cssid.replace("\"", "")
                    Log.d("getConnectedWifi cssid", cssid)
                    val autoConnectWifiList: ArrayList<AutoConnectModel>? =
                    basePreferenceHelper.getAutoConnectList()
                    val wifiList = ArrayList<AutoConnectModel>()
                    val connectedWifiSsid = cssid
                    Log.d("getConnectedWifi", "connectedWifiSsid = $connectedWifiSsid")
                    Log.d("getConnectedWifi", "Before autoConnectWifiList = " + autoConnectWifiList?.size)
                    // With a saved list, the current SSID is prepended with false only if absent:
                    // saved [A, B] and connected C give [C, A, B], while connected A leaves [A,
                    // B].
                    if (autoConnectWifiList != null && autoConnectWifiList.size > 0) {
                        wifiList.addAll(autoConnectWifiList)
                        val isListed = wifiList.any { it.wifiName == cssid }
                        if (!isListed && cssid != null && cssid.isNotEmpty())
                            wifiList.add(0, AutoConnectModel(cssid, false))
                    } else if (cssid != null && cssid.isNotEmpty()) {
                        wifiList.add(AutoConnectModel(cssid, false))
                    }

                    Log.d("getConnectedWifi", "wifiList = " + wifiList.size)
                    Log.d("getConnectedWifi", "wifiList = " + wifiList)
                    // LiveData.setValue must run on the main thread, so this method has to be
                    // called from it.
                    mutableLiveDataConnectedWifi.setValue(wifiList)
                    mutableLiveDataConnectedSsid.setValue(cssid)
                }
            }
        }
    }
}
