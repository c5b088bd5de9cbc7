/*
 * Renders the auto-connect rows of a settings screen: one row for mobile networks and one row per
 * Wi-Fi network, each with an Add/Remove label and a matching icon button. A row's local added
 * flag flips only while the shared isSwitchMutable state is true; otherwise the row is drawn gray
 * and presses are ignored. Toggling the mobile row writes the flag straight to
 * BasePreferenceHelper. Toggling a Wi-Fi row goes through onClickAutoConnect, which rebuilds the
 * saved Wi-Fi list from settingsViewModel, stores the server picked by the smart-connect setting,
 * may start or stop the VPN through vpnConnectionsUtil, and republishes the list.
 */
package com.valtavo.fastestvpnservice.customItems

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.AutoConnectModel
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.homeViewModelGlobal
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isHomeViewModelGlobal
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isVpnConnectionsUtil
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.settingsViewModel
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.vpnConnectionsUtil
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.isSwitchMutable
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

@Composable
fun AutoConnectItem(
    mobileNetworkState: Boolean,
    basePreferenceHelper: BasePreferenceHelper,
    isEnabled: Boolean,
) {
    // rememberSaveable keeps the toggled value across configuration changes; mobileNetworkState
    // only seeds it the first time, so later changes to that parameter do not reset what the user
    // toggled.
    val isAdded = rememberSaveable { mutableStateOf(mobileNetworkState) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 20.dp, end = 27.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = AutoConnectMobileItemNoAction,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.cellular_alt_24),
            contentDescription = "Mobile Network",
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .size(20.dp)
                .align(Alignment.CenterStart),
            tint = colorResource(id = R.color.gray_icon),
        )
        Surface(
            modifier = Modifier
                .padding(start = 40.dp, top = 0.dp, end = 110.dp, bottom = 0.dp)
                .align(Alignment.CenterStart)
                .background(Color.Transparent),
            color = Color.Transparent,
        ) {
            Text(
                text = "Mobile network",
                modifier =
                    Modifier.align(Alignment.CenterStart),
                color = colorResource(R.color.gray_icon),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        val text = if (isAdded.value) "Remove" else "Add"
        // Color priority: gray whenever isSwitchMutable is false, regardless of isAdded; otherwise
        // red while the row reads "Remove" and LightSeaGreen while it reads "Add". The same color
        // tints both the label and the icon.
        val color =
            colorResource(
                if (!isSwitchMutable.value) R.color.gray_icon else if (isAdded.value) R.color.Red else R.color.LightSeaGreen,
            )
        Row(
            modifier =
                Modifier
                    .padding(end = 0.dp, bottom = 0.dp)
                    .align(Alignment.CenterEnd)
                    .background(Color.Transparent)
                    .pointerInput(Unit) {
                        detectTapGestures(
                            onTap = AutoConnectMobileItemTapHandler(basePreferenceHelper, isAdded),
                        )
                    },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(end = 8.dp, bottom = 0.dp),
                color = color,
                style = MaterialTheme.typography.displayMedium,
            )
            // The guard runs before the toggle, so a press while isSwitchMutable is false changes
            // neither the UI nor the stored preference. The flag is flipped first, then the new
            // value is persisted.
            IconButton(
                onClick = {
                    if (!isSwitchMutable.value) return@IconButton
                    isAdded.value = !isAdded.value
                    onClickMobileItem(basePreferenceHelper, isAdded.value)
                },
                modifier = Modifier.size(20.dp),
            ) {
                val icon =
                    if (isAdded.value) {
                        painterResource(R.drawable.remove_circle_outline_24)
                    } else {
                        painterResource(R.drawable.add_circle_outline_24)
                    }
                Icon(
                    painter = icon,
                    contentDescription = "Server Logo",
                    modifier = Modifier.size(20.dp),
                    tint = color,
                )
            }
        }
    }
}

/**
 * Persists the mobile-network auto-connect flag; it is the only side effect of toggling the mobile
 * row.
 */
fun onClickMobileItem(
    basePreferenceHelper: BasePreferenceHelper,
    mobileNetworkState: Boolean,
) {
    basePreferenceHelper.setMobileNetworkState(mobileNetworkState)
}

@Composable
fun AutoConnectWifiItem(
    wifiItem: AutoConnectModel,
    basePreferenceHelper: BasePreferenceHelper,
    connectedWifiSsid: String,
    context: Context,
    isEnabled: Boolean,
) {
    Log.d("autoconnect", "AutoConnectWifiItem = ${wifiItem.wifiName} ${wifiItem.isAdded}")
    // Plain remember with no key keeps the isAdded read on first composition; if the same
    // composable slot later receives a wifiItem with a different isAdded, the displayed state does
    // not follow it.
    val isAddedWifi = remember { mutableStateOf(wifiItem.isAdded) }
    val coroutineScope = rememberCoroutineScope()
    // The factory builds a HomeViewModel from this context and composition scope; viewModel()
    // returns the instance already held by the current ViewModelStoreOwner when there is one, so
    // the factory runs only when none exists yet.
    val factory = viewModelFactory { initializer { HomeViewModel(context, coroutineScope) } }
    val homeViewModel: HomeViewModel = viewModel(factory = factory)

    // Thin separator line above the item
    Surface(
        modifier =
            Modifier
                .padding(top = 20.dp, end = 27.dp)
                .height(1.dp)
                .fillMaxWidth()
                .alpha(0.6f),
        color = colorResource(R.color.gray_icon),
    ) {}
    // The same layout as the mobile row, preceded by the separator, with the network name in place
    // of the fixed label.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 20.dp, end = 27.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = AutoConnectWifiItemNoAction,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        Icon(
            imageVector = Icons.Default.Wifi,
            contentDescription = "Wifi",
            modifier =
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .size(20.dp)
                    .align(Alignment.CenterStart),
            tint = colorResource(id = R.color.gray_icon),
        )
        Surface(
            modifier =
                Modifier
                    .padding(start = 40.dp, top = 0.dp, end = 110.dp, bottom = 0.dp)
                    .align(Alignment.CenterStart)
                    .background(Color.Transparent),
            color = Color.Transparent,
        ) {
            Text(
                text = wifiItem.wifiName,
                modifier =
                    Modifier.align(Alignment.CenterStart),
                color = colorResource(R.color.gray_icon),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        val text = if (isAddedWifi.value) "Remove" else "Add"
        // Same color priority as the mobile row: gray while isSwitchMutable is false, else red for
        // "Remove" and LightSeaGreen for "Add".
        val color =
            colorResource(
                if (!isSwitchMutable.value) {
                    R.color.gray_icon
                } else {
                    if (isAddedWifi.value) R.color.Red else R.color.LightSeaGreen
                },
            )
        Row(
            modifier =
                Modifier
                    .padding(end = 0.dp, bottom = 0.dp)
                    .align(Alignment.CenterEnd)
                    .background(Color.Transparent)
                    .pointerInput(Unit) {
                        detectTapGestures(
                            onTap = AutoConnectWifiItemTapHandler(
                                basePreferenceHelper,
                                wifiItem,
                                connectedWifiSsid,
                                homeViewModel,
                                isAddedWifi,
                            ),
                        )
                    },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(end = 8.dp, bottom = 0.dp),
                color = color,
                style = MaterialTheme.typography.displayMedium,
            )
            // The toggle happens before onClickAutoConnect, so that function receives the new
            // state: false means the user is removing this network, true means adding it.
            IconButton(
                onClick = {
                    if (!isSwitchMutable.value) return@IconButton
                    isAddedWifi.value = !isAddedWifi.value
                    onClickAutoConnect(
                        basePreferenceHelper,
                        isAddedWifi.value,
                        wifiItem,
                        connectedWifiSsid,
                        homeViewModel,
                    )
                },
                modifier = Modifier.size(20.dp),
            ) {
                val icon = if (isAddedWifi.value) painterResource(R.drawable.remove_circle_outline_24) else painterResource(R.drawable.add_circle_outline_24)
                Icon(
                    painter = icon,
                    contentDescription = "Server Logo",
                    modifier = Modifier.size(20.dp),
                    tint = color,
                )
            }
        }
    }
}

/**
 * Rebuilds the saved Wi-Fi list after one row is toggled, then re-evaluates whether the VPN should
 * run on the currently connected network. Order matters: list update, trust check, server
 * selection and storage, start/stop decision, then republishing the list to settingsViewModel.
 */
fun onClickAutoConnect(
    basePreferenceHelper: BasePreferenceHelper,
    isAddedWifi: Boolean,
    wifiItem: AutoConnectModel,
    connectedWifiSsid: String,
    homeViewModel: HomeViewModel,
) {
    // wifiListAdded becomes the list shown and checked for trust; wifiListRemove is only used when
    // the removed network is the one currently connected. Both start as copies of the last
    // published list, or empty if none was published.
    var wifiListAdded = arrayListOf<AutoConnectModel>()
    var wifiListRemove = arrayListOf<AutoConnectModel>()
    val list =
        settingsViewModel.liveDataConnectedWifi.value
    // Removal path. Both copies are filled from the published list so each branch below can edit
    // its own copy.
    if (!isAddedWifi) {
        Log.d("autoconnect", "isAddedWifi inside")
        if (list !== null) {
            wifiListAdded.addAll(list)
            wifiListRemove.addAll(list)
        }
        // Removing a network other than the connected one drops it from both copies and saves the
        // result. The removal matches entries with equals against wifiItem, not by name.
        if (wifiItem.wifiName != connectedWifiSsid) {
            wifiListAdded.remove(wifiItem)
            wifiListRemove.remove(wifiItem)
            basePreferenceHelper.setAutoConnectList(wifiListAdded)
        } else {
            // Removing the connected network: the shown list keeps an entry for it, rewritten by
            // name with isAdded = false, so the row stays visible with "Add". Only wifiListRemove
            // drops it, and that copy is what gets saved. Example: published [A(added), B(added)],
            // connected A, remove A gives shown [A(not added), B(added)] and saved [B].
            wifiListAdded.forEachIndexed { index, autoConnectModel ->
                if (autoConnectModel.wifiName == wifiItem.wifiName) {
                    wifiListAdded[index] = AutoConnectModel(wifiItem.wifiName, isAddedWifi)
                    wifiListRemove.remove(wifiItem)
                }
            }
            basePreferenceHelper.setAutoConnectList(wifiListRemove)
        }
    } else {
        // Add path: every entry whose name matches is rewritten with isAdded = true.
        Log.d("autoconnect", "isAddedWifi else")
        if (list !== null) {
            wifiListAdded.addAll(list)
            wifiListAdded.forEachIndexed { index, autoConnectModel ->
                if (autoConnectModel.wifiName == wifiItem.wifiName) {
                    wifiListAdded[index] = AutoConnectModel(wifiItem.wifiName, isAddedWifi)
                }
            }
        } else {
            // With no published list, the new list holds just this network, marked added.
            wifiListAdded.add(AutoConnectModel(wifiItem.wifiName, isAddedWifi))
        }
        basePreferenceHelper.setAutoConnectList(wifiListAdded)
    }
    Log.d("autoconnect", "wifiListAdded = ${wifiListAdded.size}")
    Log.d("autoconnect_state", "wifiListAdded = $wifiListAdded")
    Log.d("autoconnect_state", "wifiListRemove = $wifiListRemove")
    // True only when the connected SSID appears in the shown list and is marked added; after
    // removing the connected network it is false because its entry now carries isAdded = false.
    val isConnectedWifiTrusted = wifiListAdded.any { it.wifiName == connectedWifiSsid && it.isAdded }
    // The connection state defaults to 0 when the global HomeViewModel is not initialized or its
    // value is null, so in those cases the start branch can still be taken.
    val connectState = if (isHomeViewModelGlobal) homeViewModelGlobal.isConnect.value ?: 0 else 0
    Log.d("autoconnect_state", "isConnect = $connectState $isConnectedWifiTrusted")
    var smartList = basePreferenceHelper.getSmartList()
    var smartServer = basePreferenceHelper.getSmartServerObject()
    val recommendedServer = basePreferenceHelper.getRecommendedServerObject()
    // Pick the server to connect to based on the smart connect option
    if (smartList == smartConnect[0]) {
        // Smart-connect option: the first value always uses the recommended server. The second and
        // third values use the saved smart server and fall back to the recommended one when it is
        // null. Any other value keeps the saved smart server as read above, null included.
        smartServer = basePreferenceHelper.getRecommendedServerObject()
    } else if (smartList == smartConnect[1]) {
        smartServer = basePreferenceHelper.getSmartServerObject()
        if (smartServer == null) {
            smartServer = recommendedServer
        }
    } else if (smartList == smartConnect[2]) {
        smartServer = basePreferenceHelper.getSmartServerObject()
        if (smartServer == null) {
            smartServer = recommendedServer
        }
    }
    Log.d("autoconnect_state", "smartServer = ${smartServer?.server_name} & $smartList")
    // The chosen server is stored on every toggle, before the start/stop decision and whether or
    // not the VPN state changes.
    basePreferenceHelper.setConnectedServer(smartServer)
    // VPN calls are made only when vpnConnectionsUtil is initialized; otherwise only the lists and
    // the connected server are updated.
    if (isVpnConnectionsUtil) {
        // States 2 and 1, with the current network marked added, both lead to stopVpn; the logs
        // label them as disconnecting and connecting.
        if (isConnectedWifiTrusted && connectState == 2) {
            Log.d("autoconnect_state", "Disconnect VPN")
            vpnConnectionsUtil.stopVpn()
        } else if (!isConnectedWifiTrusted && connectState == 0) {
            Log.d("autoconnect_state", "Connect VPN")
            vpnConnectionsUtil.startVpn()
        } else if (isConnectedWifiTrusted && connectState == 1) {
            Log.d("autoconnect_state", "Connecting VPN")
            vpnConnectionsUtil.stopVpn()
        }
    }
    // The published list is the shown copy, so after removing the connected network observers
    // still see its entry, marked not added, even though the saved list omits it.
    settingsViewModel.mutableLiveDataConnectedWifi.value = wifiListAdded
}
