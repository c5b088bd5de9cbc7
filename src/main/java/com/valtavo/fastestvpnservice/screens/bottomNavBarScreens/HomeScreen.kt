/*
 * Builds the home tab of the VPN app and carries server and protocol choices made on other screens
 * back into it. Home publishes its navigation controller, view model, activity and a
 * VPNConnectionsUtil into top-level globals, and the onServer callbacks and the settings handlers
 * use them, so Home must have been composed before those run. A server or protocol change made
 * while connected only raises a flag and stores the pending choice in serverObj or protocolObj.
 * Home then shows the matching dialog and, on confirm, saves the choice and calls
 * stopVPNForServer. The view model's connection state drives the screen: 2 is connected, 1 is
 * connecting and anything else is disconnected. While connected, a loop samples the traffic
 * counters each second into the speed states.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.net.TrafficStats
import android.os.Build
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.ServerCallbacksTV
import com.valtavo.fastestvpnservice.screens.isServerModelInitialized
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.utils.Utils
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.views.initializeMutableItems
import kotlinx.coroutines.delay

// Server the user wants to switch to while connected, asked about in the change-server dialog
val serverObj: MutableState<Server?> = mutableStateOf(null)
/**
 * Holds the protocol picked in onChangeProtocol for the protocol dialog's confirm button. It is
 * overwritten on every protocol choice, including one that is then ignored.
 */
val protocolObj: MutableState<Protocol> = mutableStateOf(Protocol(AppEnum.AUTO_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 0))
/**
 * Set by onServerSelected and by the smart-connect button when the target differs from the
 * connected server. Every way of closing the dialog resets it and clears serverObj.
 */
val isServerDialog: MutableState<Boolean> = mutableStateOf(false)
/**
 * Only onChangeProtocol raises this, and only while connected and with a different protocol index.
 */
private val isProtocolDialog: MutableState<Boolean> = mutableStateOf(false)

// Download and upload speeds shown while connected
val downloadSpeed: MutableState<Double> = mutableStateOf(0.0)
val uploadSpeed: MutableState<Double> = mutableStateOf(0.0)
/**
 * setSpeed writes each unit together with its speed, so a value and its unit always come from the
 * same sample.
 */
val downloadSpeedUnit: MutableState<String> = mutableStateOf("KB/s")
val uploadSpeedUnit: MutableState<String> = mutableStateOf("KB/s")

/**
 * Assigned on every composition of Home and again on each resume. Reading it before Home has run
 * throws UninitializedPropertyAccessException.
 */
lateinit var navHostControllerGlobal: NavHostController
lateinit var homeViewModelGlobal: HomeViewModel
/**
 * Lets other code check whether Home has set the view model without touching the lateinit
 * property, which would throw.
 */
val isHomeViewModelGlobal: Boolean get() = ::homeViewModelGlobal.isInitialized
/**
 * Home replaces this with a new instance on each composition, and the settings handlers and
 * dialogs call whichever instance is current.
 */
lateinit var vpnConnectionsUtil: VPNConnectionsUtil
val isVpnConnectionsUtil: Boolean get() = ::vpnConnectionsUtil.isInitialized
/**
 * The activity captured by Home. onServerSelected needs it to build its own VPNConnectionsUtil, so
 * it throws if Home has not run.
 */
lateinit var act: ComponentActivity

/**
 * Server and protocol callbacks for the list and settings screens. They share the dialog flags and
 * pending values above with Home, which draws the dialogs.
 */
val onServer = object : ServerCallbacksTV {

    @Composable
    override fun onServerSelected(context: Context, homeViewModel: HomeViewModel, onClick: () -> Unit, shouldConnect: Boolean, server: Server) {
        // Builds a fresh helper on each call, separate from the global vpnConnectionsUtil.
        val vpnConnectionsUtil = VPNConnectionsUtil(context, act, homeViewModel)
        val prefHelper = BasePreferenceHelper(context)
        Log.d("ServerCallbacks", "onServerSelected called! : ${server.server_name}")
        if (shouldConnect) {
            // 2 is the connected state
            if (prefHelper.connectState == 2) {
                // Picking a different server while connected only stores it and raises the dialog;
                // the switch happens when the dialog is confirmed in Home. Picking the server that
                // is already connected just rewrites both saved copies.
                if (prefHelper.connectedServer?.id != server.id) {
                    isServerDialog.value = true
                    serverObj.value = server
                } else {
                    prefHelper.connectedServer = server
                    prefHelper.serverObject = server
                }
            } else {
                // This branch covers connecting (1) as well as disconnected. It remembers the
                // server as recent, saves it as both connected and selected, and then connects.
                serverListViewModelSplash.setRecentlyConnectedServer(server)
                prefHelper.connectedServer = server
                prefHelper.serverObject = server
                vpnConnectionsUtil.startVpn()
            }
        } else {
            // With shouldConnect false, the saved server is left untouched and the VPN starts with
            // whatever is already stored.
            vpnConnectionsUtil.startVpn()
        }
        // Runs after every branch, including when only the dialog was raised.
        onClick()
    }

    override fun onChangeProtocol(protocol: Protocol, context: Context, serverListViewModel: ServerListViewModel) {
        val prefHelper = BasePreferenceHelper(context)
        protocolObj.value = protocol
        // protocolObj has already been updated, but free-plan users leave here without anything
        // being saved or asked.
        if (prefHelper.product?.identifier == AppEnum.FREE.key) {
            return
        }
        // Choosing the protocol that is already saved (same index) does nothing.
        if (prefHelper.protocol.index != protocol.index) {
            // While connected, ask on the home screen before reconnecting
            if (prefHelper.connectState == 2) {
                // Pops the current destination and then raises the flag that Home reads to show
                // the protocol dialog.
                navHostControllerGlobal.popBackStack()
                isProtocolDialog.value = true
            } else {
                // When not connected there is no session to restart, so the change is saved at
                // once.
                saveProtocol(prefHelper, protocol, serverListViewModel)
            }
        }
    }
}

// Saves the protocol and moves the connected server to the same location on that protocol
private fun saveProtocol(prefHelper: BasePreferenceHelper, protocol: Protocol, serverListViewModel: ServerListViewModel) {
    prefHelper.saveProtocol(protocol)
    val connectedServer = prefHelper.connectedServer
    if (connectedServer != null) {
        // Looks up the same location on the new protocol. If none is found, the old connected and
        // selected servers stay as they are.
        val serverProtocol = serverListViewModel.getFilteredServerByProtocolChanged(prefHelper.serverData, connectedServer, protocol)
        if (serverProtocol.isFound) {
            prefHelper.connectedServer = serverProtocol.server
            prefHelper.serverObject = serverProtocol.server
        }
    }
    // Rebuilds the shared items and the country data after the protocol and servers have changed.
    initializeMutableItems()
    serverListViewModel.setCountryData()
}

@Composable
fun Home(navHostController: NavHostController, activity: ComponentActivity, settingsNavHostController: NavHostController) {
    val context = LocalContext.current
    val prefHelper = BasePreferenceHelper(context)
    val scope = rememberCoroutineScope()
    // viewModel returns the instance the owner already holds, so the initializer, and the scope it
    // captures, only take effect on the first composition.
    val homeViewModel: HomeViewModel = viewModel(factory = viewModelFactory {
        initializer { HomeViewModel(context, scope) }
    })
    // The server list view model is shared through a global and is created here only when nothing
    // has set it yet.
    if (!isServerModelInitialized()) {
        serverListViewModelSplash = viewModel(factory = viewModelFactory {
            initializer { ServerListViewModel(context) }
        })
    }
    // These globals are reassigned on every recomposition, so they always point at the latest
    // activity, controller and view model. vpnConnectionsUtil gets a new instance each time.
    act = activity
    navHostControllerGlobal = navHostController
    homeViewModelGlobal = homeViewModel
    vpnConnectionsUtil = VPNConnectionsUtil(context, activity, homeViewModel)

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner removes the old observer in onDispose and
    // registers a new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // On each resume the callbacks are refreshed, the current IP is fetched and the
                // stored password is checked again. A missing email or password is sent as the
                // text "null", because toString is called on the nullable value.
                Lifecycle.Event.ON_RESUME -> {
                    navHostControllerGlobal = navHostController
                    vpnConnectionsUtil.onResumeCallBack()
                    homeViewModel.getIp()
                    val email = prefHelper.user?.userinfo?.email.toString()
                    homeViewModel.validatePassword(email, prefHelper.password.toString(), "android", Build.VERSION.RELEASE)
                }
                Lifecycle.Event.ON_PAUSE -> vpnConnectionsUtil.onPauseCallBack()
                Lifecycle.Event.ON_STOP -> vpnConnectionsUtil.onStopCallBack()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // A password changed elsewhere signs the user out
    val userValidated = homeViewModel.liveDataValidate.observeAsState().value
    // A false status signs the user out: stored data is cleared, shared items are reset, and the
    // settings back stack is replaced with the start screen.
    if (userValidated != null) {
        if (!userValidated.status) {
            prefHelper.loggedInState = false
            prefHelper.clearAllData()
            initializeMutableItems()
            settingsNavHostController.popBackStack()
            settingsNavHostController.navigate(Screen.Started.route)
        }
        // Cleared after any result so that the same answer is not handled again on the next
        // recomposition.
        homeViewModel._mutableLiveDataValidate.value = null
    }

    val isConnect = homeViewModel.isConnect.observeAsState().value
    // Restarts whenever the connection state changes. isConnect is captured at each launch, so the
    // loop never sees a change itself; it ends only when the effect is cancelled by a new state or
    // by Home leaving composition. The counters are device-wide totals, so each sample is the
    // difference from one second earlier.
    LaunchedEffect(isConnect) {
        // Bytes moved in each second while connected
        var rx = TrafficStats.getTotalRxBytes()
        var tx = TrafficStats.getTotalTxBytes()
        while (isConnect == 2) {
            delay(1000)
            setSpeed(TrafficStats.getTotalRxBytes() - rx, downloadSpeed, downloadSpeedUnit)
            setSpeed(TrafficStats.getTotalTxBytes() - tx, uploadSpeed, uploadSpeedUnit)
            rx = TrafficStats.getTotalRxBytes()
            tx = TrafficStats.getTotalTxBytes()
        }
    }

    // The saved smart server is used only for the second and third smartConnect options, falling
    // back to the recommended server when none is saved. Any other option uses the recommended
    // server.
    val smartServer = when (prefHelper.smartList) {
        smartConnect[1], smartConnect[2] -> prefHelper.smartServerObject ?: prefHelper.recommendedServerObject
        else -> prefHelper.recommendedServerObject
    }
    // The preferred-location row and the connect button use the saved server, or else the smart
    // choice. Both can be null.
    val selectedServer = prefHelper.serverObject ?: smartServer

    if (isServerDialog.value) {
        AlertDialog(
            onDismissRequest = { isServerDialog.value = false; serverObj.value = null },
            title = HomeScreenComposables.changeServerTitle as @Composable () -> Unit,
            text = {
                Text(
                    text = context.getString(R.string.change_server_message, prefHelper.connectedServer?.server_name, serverObj.value?.server_name),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    isServerDialog.value = false
                    serverObj.value?.let {
                        // The pending server is saved as recent, connected and selected before it
                        // is cleared and before stopVPNForServer is called.
                        serverListViewModelSplash.setRecentlyConnectedServer(it)
                        prefHelper.connectedServer = it
                        prefHelper.serverObject = it
                    }
                    serverObj.value = null
                    vpnConnectionsUtil.stopVPNForServer()
                }, content = { HomeScreenComposables.changeServerConfirmLabel(this, currentComposer, 0) })
            },
            dismissButton = {
                TextButton(
                    onClick = { isServerDialog.value = false; serverObj.value = null },
                    content = { HomeScreenComposables.changeServerDismissLabel(this, currentComposer, 0) }
                )
            },
            containerColor = MaterialTheme.colorScheme.onBackground
        )
    }
    if (isProtocolDialog.value) {
        // On confirm, the pending protocol is saved, with the connected server moved to its match,
        // before stopVPNForServer runs. Dismissing keeps the old protocol, while protocolObj still
        // holds the declined choice.
        AlertDialog(
            onDismissRequest = { isProtocolDialog.value = false },
            title = HomeScreenComposables.changeProtocolTitle as @Composable () -> Unit,
            text = HomeScreenComposables.changeProtocolText as @Composable () -> Unit,
            confirmButton = {
                TextButton(onClick = {
                    isProtocolDialog.value = false
                    saveProtocol(prefHelper, protocolObj.value, serverListViewModelSplash)
                    vpnConnectionsUtil.stopVPNForServer()
                }, content = { HomeScreenComposables.changeProtocolConfirmLabel(this, currentComposer, 0) })
            },
            dismissButton = {
                TextButton(
                    onClick = { isProtocolDialog.value = false },
                    content = { HomeScreenComposables.changeProtocolDismissLabel(this, currentComposer, 0) }
                )
            },
            containerColor = MaterialTheme.colorScheme.onBackground
        )
    }

    // The top 60% shows the state and the connect button; the bottom 40% holds the three setting
    // rows.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.6f),
            contentAlignment = Alignment.Center
        ) {
            // The background switches from the pink image to the dark blue one only at state 2, so
            // connecting still shows pink.
            Image(
                painter = painterResource(if (isConnect == 2) R.drawable.dark_blue_bg2x else R.drawable.pink_bg2x),
                contentDescription = "Background Color",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // The map is fainter in dark theme: alpha 0.1 against 0.6.
            Image(
                painter = painterResource(R.drawable.map_home3x),
                contentDescription = "Home Map",
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (isDarkTheme.value) 0.1f else 0.6f),
                contentScale = ContentScale.FillWidth
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val connectedServer = prefHelper.connectedServer
                // Uses the live IP info from the view model, or the last saved one until the first
                // fetch answers.
                val ipInfo = homeViewModel.mutableLiveDataIpInfo.observeAsState().value ?: prefHelper.ipinfo
                // While connected, the lines show the server's IP and location; otherwise they
                // show the device's public IP info. Missing parts become empty text, giving for
                // example "IP " and ", ".
                val ip = if (isConnect == 2) connectedServer?.ip else ipInfo?.query
                AddTextHome("IP ${ip ?: ""}", MaterialTheme.colorScheme.primary)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ServerFlag(context, if (isConnect == 2) connectedServer?.iso else ipInfo?.countryCode)
                    Text(
                        text = if (isConnect == 2) "${connectedServer?.server_name ?: ""}, ${connectedServer?.country ?: ""}"
                        else "${ipInfo?.city ?: ""}, ${ipInfo?.country ?: ""}",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.customTypography.displaySmall
                    )
                }
                // The status text follows 2, 1 and everything else, but only state 2 changes its
                // colour.
                AddTextHome(
                    when (isConnect) {
                        2 -> context.getString(R.string.connected)
                        1 -> context.getString(R.string.connecting)
                        else -> context.getString(R.string.disconnected)
                    },
                    if (isConnect == 2) MaterialTheme.colorScheme.surfaceContainerHigh else MaterialTheme.colorScheme.surfaceTint
                )
                // Speeds are drawn only while connected. Between connections the states keep their
                // last values.
                if (isConnect == 2) {
                    AddTextHome(
                        "↓ %.1f ${downloadSpeedUnit.value}   ↑ %.1f ${uploadSpeedUnit.value}".format(downloadSpeed.value, uploadSpeed.value),
                        MaterialTheme.colorScheme.primary
                    )
                }
                Box(contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(if (isConnect == 2) R.drawable.blue_connect_btn2x else R.drawable.pink_connect_btn2x),
                        contentDescription = "Connect Button",
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .size(150.dp)
                            .clip(CircleShape)
                            .clickable {
                                // When connected or connecting, a tap stops the VPN. Otherwise it
                                // saves selectedServer as recent and connected and then connects;
                                // with no server, the tap does nothing.
                                when (isConnect) {
                                    2, 1 -> vpnConnectionsUtil.stopVpn()
                                    else -> selectedServer?.let {
                                        serverListViewModelSplash.setRecentlyConnectedServer(it)
                                        prefHelper.connectedServer = it
                                        vpnConnectionsUtil.startVpn()
                                    }
                                }
                            }
                    )
                    // the button's word: what a tap does
                    Text(
                        text = context.getString(if (isConnect == 2 || isConnect == 1) R.string.disconnect else R.string.connect),
                        modifier = Modifier.padding(top = 10.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.4f)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            AddRowHome(
                context, smartServer, context.getString(R.string.smart_connect),
                Modifier.background(MaterialTheme.colorScheme.onBackground, RoundedCornerShape(16.dp))
            ) {
                // The smart server is saved before the state is checked, even when it is null.
                Button(
                    onClick = {
                        prefHelper.smartServerObject = smartServer
                        when (isConnect) {
                            // If connected to another server, the tap asks through the
                            // change-server dialog. Matching ids, which includes both being null,
                            // disconnect instead, so the button toggles.
                            2 -> if (prefHelper.connectedServer?.id != smartServer?.id) {
                                isServerDialog.value = true
                                serverObj.value = smartServer
                            } else {
                                vpnConnectionsUtil.stopVpn()
                            }
                            // While connecting, a tap cancels.
                            1 -> vpnConnectionsUtil.stopVpn()
                            else -> smartServer?.let {
                                serverListViewModelSplash.setRecentlyConnectedServer(it)
                                prefHelper.connectedServer = it
                                vpnConnectionsUtil.startVpn()
                            }
                        }
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        contentColor = colorResource(R.color.white),
                        containerColor = colorResource(R.color.blue_text)
                    )
                ) {
                    Text(text = context.getString(R.string.smart_connect), style = MaterialTheme.typography.labelLarge)
                }
            }
            // Opens the server list. The row shows the saved server or the smart fallback.
            AddRowHome(
                context, selectedServer, context.getString(R.string.preferred_location),
                Modifier.clickable { navHostController.navigate(Screen.ServerList.route) }
            ) {
                (HomeScreenComposables.rowArrowIcon as @Composable () -> Unit)()
            }
            // Passing a null server makes AddRowHome draw the protocol icon with no server line. A
            // tap opens the Settings tab.
            AddRowHome(
                context, null, "${context.getString(R.string.vpn_protocols)}: ${prefHelper.protocol.full_name}",
                Modifier.clickable { navHostController.navigate(BottomBarScreen.Settings.route) }
            ) {
                (HomeScreenComposables.rowArrowIcon as @Composable () -> Unit)()
            }
        }
    }
}

/**
 * Status-line style: displayLarge from the custom typography, shrunk to 18 sp, with 5 dp below
 * each line. As a ColumnScope extension, it can only be called inside a Column.
 */
@Composable
fun ColumnScope.AddTextHome(text: String, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 5.dp),
        color = color,
        style = MaterialTheme.typography.customTypography.displayLarge.copy(fontSize = 18.sp)
    )
}

// A bottom row: flag, title and server name, and what the row ends with
@Composable
fun AddRowHome(context: Context, server: Server?, title: String, modifier: Modifier, end: @Composable RowScope.() -> Unit) {
    // The caller's modifier comes before fillMaxWidth and padding, so its background and click
    // area cover the whole padded row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no server, the protocol icon takes the flag's place.
        if (server != null) ServerFlag(context, server.iso) else Image(
            painter = painterResource(R.drawable.vpn_protocols3x),
            contentDescription = "Protocol",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(24.dp)
        )
        Column {
            Text(text = title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
            if (server != null) {
                Text(
                    text = "${server.server_name ?: ""}, ${server.country ?: ""}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // Takes all the free width so that end() sits at the right edge.
        Spacer(Modifier.weight(1f))
        end()
    }
}

@Composable
private fun ServerFlag(context: Context, iso: String?) {
    // A result of 0 is not a valid resource id, so in that case nothing is drawn and no space is
    // taken.
    val flag = Utils.getDrawable(context, iso)
    if (flag != 0) Image(
        painter = painterResource(flag),
        contentDescription = "Flag",
        modifier = Modifier
            .padding(end = 8.dp)
            .size(24.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}

// Sets a speed from the bytes of one second, in KB/s or MB/s
private fun setSpeed(bytes: Long, speed: MutableState<Double>, unit: MutableState<String>) {
    // Uses binary units, with 1 KB equal to 1024 bytes. For example, 1,572,864 bytes gives 1536.0
    // KB, which is at least 1024, so the result is 1.5 MB/s; 512,000 bytes gives 500.0 KB/s. Zero
    // stays 0.0 KB/s.
    val kb = bytes / 1024.0
    if (kb >= 1024) {
        speed.value = kb / 1024
        unit.value = "MB/s"
    } else {
        speed.value = kb
        unit.value = "KB/s"
    }
}
