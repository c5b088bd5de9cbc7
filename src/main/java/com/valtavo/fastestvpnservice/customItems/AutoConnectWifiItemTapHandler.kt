/*
 * Turns a tap into a Wi-Fi auto-connect toggle. The offset is ignored, and the tap counts only
 * while isSwitchMutable is true. The shared state flips, then onClickAutoConnect gets the new
 * value together with the network item, connected SSID and view model captured at construction.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.valtavo.fastestvpnservice.beans.AutoConnectModel
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.isSwitchMutable
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

// Tap handler for a Wi-Fi auto-connect item: toggles the item and saves the choice
internal class AutoConnectWifiItemTapHandler(
    private val basePreferenceHelper: BasePreferenceHelper,
    private val wifiItem: AutoConnectModel,
    private val connectedWifiSsid: String,
    private val homeViewModel: HomeViewModel,
    private val isAddedWifi: MutableState<Boolean>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onTap(offset)
    }

    private fun onTap(offset: Offset) {
        // When the flag is false the tap is dropped and isAddedWifi keeps its value.
        if (isSwitchMutable.value) {
            // Flipped before the call, so the saved value is the new one: false becomes true and
            // true is passed on.
            isAddedWifi.value = !isAddedWifi.value
            onClickAutoConnect(
                basePreferenceHelper,
                isAddedWifi.value,
                wifiItem,
                connectedWifiSsid,
                homeViewModel
            )
        }
    }

}
