/*
 * Builds the TV home screen in Compose: an upper panel with a state-dependent background, the
 * current IP and location, a status line and a large connect button, and a lower panel with a
 * smart-connect card and a "see all locations" row while not connected, or a thumbs-up/down
 * feedback bar while connected. One connection-state integer read from preferences drives all of
 * this: 0 is disconnected, 1 connecting, 2 connected. HomeTV has to compose before onServerTV or
 * selectProtocolCallbackTV run, because it fills activityGlobal, navHostControllerGlobal and, when
 * unset, serverListViewModelSplash, which those callbacks read. The callbacks reach back into the
 * screen only through file-level state: isServerDialog, isProtocolDialog, serverObj and
 * protocolObj decide which dialog HomeTV shows and what it offers. OnLifecycleEvent ties the
 * screen to the host lifecycle; on resume it checks the tunnel backend, refreshes the IP and
 * revalidates the stored credentials.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.MainActivity
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Product
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.ServerDataGlobal
import com.valtavo.fastestvpnservice.beans.UserResponse
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.beans.toChangeServer
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.NetworkSpeedCallback
import com.valtavo.fastestvpnservice.interfaces.ServerCallbacksTV
import com.valtavo.fastestvpnservice.navigation.isFirstItemFocused
import com.valtavo.fastestvpnservice.navigation.isFirstItemPressed
import com.valtavo.fastestvpnservice.navigation.isHomeScreenPressed
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isServerDialog
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.navHostControllerGlobal
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.protocolObj
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.serverObj
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.downloadSpeed
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.downloadSpeedUnit
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.uploadSpeed
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.uploadSpeedUnit
import com.valtavo.fastestvpnservice.screens.isServerModelInitialized
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.utils.Utils
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.utils.isTablet
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.views.initializeMutableItems
import com.wireguard.android.backend.GoBackend
import de.blinkt.openvpn.core.App
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

/**
 * Written by HomeTV on every composition and read by onServerSelected to build its
 * VPNConnectionsUtil; being lateinit, reading it before HomeTV has composed once throws
 * UninitializedPropertyAccessException.
 */
lateinit var activityGlobal: ComponentActivity

/**
 * File-level state shared with other screens. The mutableStateOf flags are snapshot state, so any
 * composable that reads .value recomposes when they are written; the plain server lists and
 * serversListGlobalTV are ordinary fields, and replacing them triggers no recomposition.
 * isProtocolDialog is set by onChangeProtocol and read by HomeTV to show ShowProtocolDialogTV.
 */
var isProtocolDialog = mutableStateOf(false)
var isLocationsEnabled = mutableStateOf(false)
var isDedicatedIpEnabled = mutableStateOf(false)
var isStreamingEnabled = mutableStateOf(false)
var isDvpnEnabled = mutableStateOf(false)
var isP2pEnabled = mutableStateOf(false)
var locations : List<Server> = arrayListOf()
var dedicatedIP : List<Server> = arrayListOf()
var streaming : List<Server> = arrayListOf()
var dvpn : List<Server> = arrayListOf()
var p2p : List<Server> = arrayListOf()
var serversListGlobalTV = ArrayList<ServerDataGlobal>()

/**
 * Singleton callback handler shared by TV screens; it acts on preferences, the VPN utility and the
 * file-level dialog flags, and never on its callers' own state.
 */
val onServerTV = object : ServerCallbacksTV {

    // Marked @Composable, so it can only be called during composition, and its preference writes
    // and startVpn calls run each time the calling composable executes it. With shouldConnect true
    // and state 2, picking a different server (or one compared against no saved server, since null
    // != id) opens the server dialog with the pick stored in serverObj; picking the connected
    // server only re-saves it. In any other state the pick is recorded as recent and saved, then
    // startVpn runs. With shouldConnect false nothing is saved, and startVpn uses whatever server
    // is already stored. Both paths end by setting MainActivity.isSelectedServersShown and calling
    // onClick.
    @SuppressLint("StateFlowValueCalledInComposition")
    @Composable
    override fun onServerSelected(context: Context, homeViewModel: HomeViewModel, onClick: () -> Unit, shouldConnect : Boolean, server : Server) {
        // A fresh utility is built on every call from the caller's context and the globally held
        // activity.
        val vpnConnectionsUtil = VPNConnectionsUtil(context, activityGlobal , homeViewModel)
        val basePreferenceHelper = BasePreferenceHelper(context)
        Log.d("ServerCallbacks","onServerSelected called! : ${server.server_name}")
        val connectedServer = basePreferenceHelper.getConnectedServer()
        val connectState = basePreferenceHelper.getConnectState()
        if (shouldConnect) {
            Log.d("ServerCallbacks","onServerSelected true!")
            // 2 is the connected state
            if (connectState == 2) {
                Log.d("ServerCallbacks","onServerSelected isVPNConnected!")
                // Compared by id only, so two Server objects with the same id count as the same
                // server even if other fields differ.
                if (connectedServer?.id != server.id) {
                    isServerDialog.value = true
                    serverObj.value = server
                } else {
                    basePreferenceHelper.setConnectedServer(server)
                    basePreferenceHelper.setServerObject(server)
                }
            } else {
                // Recent list and both saved server slots are updated before startVpn, so the
                // connection starts from the newly chosen server.
                serverListViewModelSplash.setRecentlyConnectedServer(server)
                basePreferenceHelper.setConnectedServer(server)
                basePreferenceHelper.setServerObject(server)
                vpnConnectionsUtil.startVpn()
            }
        } else {
            Log.d("ServerCallbacks","onServerSelected else")
            vpnConnectionsUtil.startVpn()
        }
        MainActivity.isSelectedServersShown = true
        onClick()
    }

    // Applies a protocol choice. protocolObj takes the request before any check, and
    // ShowProtocolDialogTV reads it. A free-plan product returns at once and nothing is saved. A
    // request with the same index as the saved protocol changes nothing. While connected (state 2)
    // the current destination is popped and the protocol dialog is raised without saving.
    // Otherwise the protocol is saved, the connected server's match under the new protocol
    // replaces the stored server object when one is found, and the shared item and country data
    // are re-initialized.
    override fun onChangeProtocol(
        protocol: Protocol,
        context:Context,
        serverListViewModel: ServerListViewModel
    ){
        val basePreferenceHelper = BasePreferenceHelper(context)
        protocolObj.value = protocol
        val connectState = basePreferenceHelper.getConnectState()
        val productModelSaved: Product? = basePreferenceHelper.getProduct()
        // The free-plan test compares the saved product's identifier with AppEnum.FREE.key; with
        // no saved product the ?. gives null, the test fails and the change goes ahead.
        if (productModelSaved?.identifier == AppEnum.FREE.key) {
            return
        }
        Log.d("OnChangeProtocol", "getEnableProtocols yes!")
        // Only the index is compared. For example, saved index 2 and requested index 2 ends the
        // method here even if the titles differ.
        if (basePreferenceHelper.getProtocol()
                .index != protocol.index
        ) {
            // While connected, ask via dialog instead of switching right away
            if (connectState == 2) {
                // The pop runs before the flag is raised, so the dialog that HomeTV shows for
                // isProtocolDialog appears after the current destination has been left.
                navHostControllerGlobal.popBackStack()
                isProtocolDialog.value = true
            } else {
                // Saved before the server lookup and the refresh calls below, so those run with
                // the new protocol already in preferences.
                basePreferenceHelper.saveProtocol(protocol)
                val connectedServer = basePreferenceHelper.getConnectedServer()
                val serverData = basePreferenceHelper.getServerData()
                var filteredServer: Server? = null
                // Without a connected server there is nothing to re-filter, and the stored server
                // object is left as it was.
                if (connectedServer != null) {
                    val filteredServerByProtocolChanged =
                        serverListViewModel.getFilteredServerByProtocolChanged(serverData, connectedServer, protocol)
                    if (filteredServerByProtocolChanged.isFound) {
                        filteredServer = filteredServerByProtocolChanged.server
                        // Stored first and then read back, so filteredServer ends up as the object
                        // returned by preferences, not the one returned by the lookup.
                        basePreferenceHelper.setServerObject(filteredServer)
                        filteredServer = basePreferenceHelper.getServerObject()
                    }
                }
                initializeMutableItems()
                serverListViewModelSplash.setCountryDataTV()
            }
        }
    }
}

/**
 * Maps a protocol title to a Protocol and hands it to onServerTV.onChangeProtocol. The index is
 * fixed per title: Auto 0, WireGuard 1, IKEv2 2, TCP 3, UDP 4. Auto reuses the IKEv2 key and
 * differs from it only in title and index. For example, the WireGuard title yields Protocol(WG
 * title, WG key, 1). A title that matches none of the five does nothing.
 */
fun selectProtocolCallbackTV(protocol: String, context: Context, serverListViewModel: ServerListViewModel, navHostController: NavHostController) {
    if (protocol == AppEnum.AUTO_PROTOCOL.title) {
        onServerTV.onChangeProtocol(Protocol(AppEnum.AUTO_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 0), context, serverListViewModel)
    } else if (protocol == AppEnum.WG_PROTOCOL.title) {
        onServerTV.onChangeProtocol(Protocol(AppEnum.WG_PROTOCOL.title, AppEnum.WG_PROTOCOL.key, 1), context, serverListViewModel)
    } else if (protocol == AppEnum.IKEV2_PROTOCOL.title) {
        onServerTV.onChangeProtocol(Protocol(AppEnum.IKEV2_PROTOCOL.title, AppEnum.IKEV2_PROTOCOL.key, 2), context, serverListViewModel)
    } else if (protocol == AppEnum.TCP_PROTOCOL.title) {
        onServerTV.onChangeProtocol(Protocol(AppEnum.TCP_PROTOCOL.title, AppEnum.TCP_PROTOCOL.key, 3), context, serverListViewModel)
    } else if (protocol == AppEnum.UDP_PROTOCOL.title) {
        onServerTV.onChangeProtocol(Protocol(AppEnum.UDP_PROTOCOL.title, AppEnum.UDP_PROTOCOL.key, 4), context, serverListViewModel)
    }
}

/**
 * Speed sink that writes the four shared speed states the home screens read. Because each is
 * snapshot state, composables showing them recompose on every report.
 */
private val networkSpeedTV = object : NetworkSpeedCallback {
    override fun setNetworkSpeed(
        download: Double,
        upload: Double,
        downUnit: String,
        upUnit: String,
    ) {
        // Values and units are written separately, so a reader could briefly see a new value next
        // to the previous unit; the log line reads back the stored values, not the arguments.
        downloadSpeed.value = download
        uploadSpeed.value = upload
        downloadSpeedUnit.value = downUnit
        uploadSpeedUnit.value = upUnit
        Log.d("setNetworkSpeed_TV","Down: ${downloadSpeed.value} Up: ${uploadSpeed.value}")
    }
}

/**
 * Runs onEvent for every lifecycle event of the current LocalLifecycleOwner for as long as this
 * call stays in the composition.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Safely update the current `onEvent` function to the current Composable function
    val eventHandler = rememberUpdatedState(onEvent)

    // If `lifecycleOwner` changes, dispose and reset the effect
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner. When it changes, the old observer is removed through the returned
    // disposer and a new one is added to the new lifecycle. The handler is passed as State and not
    // as a plain lambda, so a new onEvent on recomposition reaches the existing observer without
    // re-registering it. The last expression must be the DisposableEffectResult, so
    // HomeTVLifecycleObserverDisposer has to stay at the end of the block.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        // Create an observer for lifecycle events
        val observer = HomeTVLifecycleObserver(eventHandler)

        // Start listening to lifecycle events
        lifecycle.addObserver(observer)

        // Disposed when the effect leaves the Composition
        HomeTVLifecycleObserverDisposer(lifecycle, observer)
    }
}

/**
 * True when the name is contained in the helper's enabledProtocols.
 */
private fun getEnableProtocols(protocolName: String, prefHelper: BasePreferenceHelper): Boolean {
    return prefHelper.enabledProtocols.contains(protocolName)
}

/**
 * isDarkTheme.value is read during composition, so a theme change recomposes callers and swaps the
 * drawable; used as the upper panel background while not connected.
 */
@Composable
fun pinkBackgroundTV(): Painter = if (isDarkTheme.value) {
    painterResource(id = R.drawable.darkpinkbackground)
} else {
    painterResource(id = R.drawable.pinkbackground3x)
}

/**
 * Dark and light variants as in pinkBackgroundTV; used as the upper panel background while
 * connected (state 2).
 */
@Composable
fun blueBackgroundTV(): Painter = if (isDarkTheme.value) {
    painterResource(id = R.drawable.darkbluebackground)
} else {
    painterResource(id = R.drawable.bluebackground3x)
}

/**
 * Entry composable of the TV home screen. navHostController drives in-screen navigation to the
 * server list, while settingsNavHostController is used only to leave for login when validation
 * fails. activity becomes activityGlobal for the callbacks.
 */
@Composable
fun HomeTV(
    navHostController: NavHostController,
    settingsNavHostController: NavHostController,
    activity: ComponentActivity
) {
    // Both globals are reassigned on every recomposition; navHostControllerGlobal is set again on
    // resume, because other screens may also assign it.
    activityGlobal = activity
    navHostControllerGlobal = navHostController
    val context = LocalContext.current
    // Two helpers over the same context; both are used below, basePreferenceHelper for server and
    // state reads and prefHelper for user, password and feedback state.
    val basePreferenceHelper = BasePreferenceHelper(context)
    val prefHelper = BasePreferenceHelper(context)
    val scope = rememberCoroutineScope()

    // The factory runs only when no HomeViewModel exists yet for this ViewModelStoreOwner. Later
    // compositions get the same instance, which keeps the context and coroutine scope captured at
    // first creation.
    val homeViewModel: HomeViewModel = viewModel(
        factory = viewModelFactory {
            initializer { HomeViewModel(context, scope) }
        }
    )

    // The observed LiveData value is replaced at once by the saved preference state. Observing
    // still subscribes, so any change in isConnect recomposes HomeTV, and the preference value is
    // then read again. Everything below branches on this integer: 0, 1 or 2, and other values show
    // no status text.
    var isConnect = homeViewModel.isConnect.observeAsState().value

    isConnect = basePreferenceHelper.getConnectState()
    // focusRequester1 sits on the connect button and receives focus when isHomeScreenPressed is
    // set. focusRequester2 is attached to the smart-connect button while not connected and to the
    // thumbs-up icon while connected, so the Down key from the connect button lands on whichever
    // of them is on screen.
    val focusRequester1 = remember { FocusRequester() }
    val focusRequester2 = remember { FocusRequester() }
    val focusRequester3 = remember { FocusRequester() }
    var isButtonFocused by remember { mutableStateOf(false) }

    // Rebuilt on each recomposition. The lifecycle lambda below is refreshed through
    // rememberUpdatedState, so lifecycle events use the newest instance.
    var vpnConnectionsUtil = VPNConnectionsUtil(context, activity, homeViewModel)

    // Creates the shared ServerListViewModel only if another screen has not already done so. The
    // protocol dialog and onServerTV rely on serverListViewModelSplash being set once HomeTV has
    // composed.
    if (!isServerModelInitialized()) {
        val serverListViewModel: ServerListViewModel = viewModel(
            factory = viewModelFactory {
                initializer { ServerListViewModel(context) }
            }
        )
        serverListViewModelSplash = serverListViewModel
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // On each resume: refresh the nav global, make sure App.backend is usable, resume the
            // VPN utility's callbacks, reload the IP and revalidate the saved credentials against
            // the server.
            Lifecycle.Event.ON_RESUME -> {
                Log.d("test_home_resume", "ON_RESUME: Home Screen!")
                navHostControllerGlobal = navHostController
                // The read of runningTunnelNames serves only as a probe. Any exception it throws
                // leads to a new GoBackend being set and then read back into App.backend.
                try {
                    App.backend?.runningTunnelNames
                } catch (e: Exception) {
                    App.setBackend(GoBackend(context))
                    App.backend = App.getBackend()
                }
                vpnConnectionsUtil.onResumeCallBack()
                homeViewModel.getIp()

                // Credentials come from preferences, with the platform tag "TV" and the OS release
                // string. The reply arrives through liveDataValidate and is handled further down
                // in this composable.
                val user: UserResponse? = prefHelper.getUser()
                val email = user?.userinfo?.email.toString()
                val pass = prefHelper.getPassword().toString()
                val deviceVersion = Build.VERSION.RELEASE
                homeViewModel.validatePassword(email, pass, "TV", deviceVersion)
            }

            // ON_PAUSE, ON_STOP and ON_DESTROY forward to the utility; ON_DESTROY reuses the pause
            // callback.
            Lifecycle.Event.ON_PAUSE -> {
                Log.d("test_home_resume", "ON_PAUSE: Home Screen!")
                vpnConnectionsUtil.onPauseCallBack()
            }

            Lifecycle.Event.ON_STOP -> {
                Log.d("test_home_resume", "ON_STOP: Home Screen!")
                vpnConnectionsUtil.onStopCallBack()
            }

            Lifecycle.Event.ON_DESTROY -> {
                Log.d("test_home_resume", "ON_DESTROY: Home Screen!")
                vpnConnectionsUtil.onPauseCallBack()
            }

            else -> {
                Log.d("test_home_resume", "else: Home Screen!")
            }
        }
    }

    // Handles each validation reply once. A false status logs the user out: logged-in flag
    // cleared, all data wiped, shared items reset, and the settings graph popped and sent to the
    // login route. A true status does nothing.
    val userValidated = homeViewModel.liveDataValidate.observeAsState().value
    if (userValidated != null) {
        Log.d("test_api_validate", "home => ${userValidated.status} ${userValidated.message}")
        if (!userValidated.status) {
            basePreferenceHelper.setLoggedInState(false)
            basePreferenceHelper.clearAllData()
            initializeMutableItems()
            settingsNavHostController.popBackStack()
            settingsNavHostController.navigate(ScreenTV.LoginTV.route)
        }
        // Reset to null after any reply, so the next recomposition does not see the same result
        // and log out again.
        homeViewModel._mutableLiveDataValidate.value = null
    }

    // One-shot focus request. The LaunchedEffect asks focusRequester1 for focus after this
    // composition is applied, and clearing the flag right away keeps later recompositions from
    // asking again.
    if (isHomeScreenPressed.value) {
        LaunchedEffect(Unit) {
            focusRequester1.requestFocus()
        }
        isHomeScreenPressed.value = false
    }

    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize(),
    ) {

        // Either dialog appears while its global flag is true; onServerSelected, the smart button
        // and onChangeProtocol are what raise these flags.
        if (isServerDialog.value) {
            ShowServerDialogTV(basePreferenceHelper, vpnConnectionsUtil)
        }
        // The two first-item flags are forced true on every composition while the protocol dialog
        // is shown.
        if (isProtocolDialog.value) {
            isFirstItemPressed.value = true
            isFirstItemFocused.value = true
            ShowProtocolDialogTV(
                basePreferenceHelper,
                vpnConnectionsUtil,
                serverListViewModelSplash
            )
        }

        // Weights 0.6 and 0.4 split the screen height between this connection panel and the lower
        // action panel.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.6f)
                .background(Color.Transparent)
        ) {
            val (topSection, bottomSection) = createRefs()

            // Guideline at 70% of this layout's height. Both boxes link their top to it, and
            // bottomSection also takes its start and end from topSection.
            val guidelineFromTop = createGuidelineFromTop(0.7f)

            Box(
                Modifier.constrainAs(topSection) {
                    top.linkTo(guidelineFromTop)

                }.background(Color.Transparent),
            ) {
                // Blue artwork while connected (state 2), pink in every other state, each in the
                // dark or light variant chosen by the helper.
                Image(
                    painter =   if(isConnect == 2) blueBackgroundTV() else pinkBackgroundTV(),
                    contentDescription = "Background Color",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(top = 0.dp),
                    contentScale = ContentScale.FillBounds
                )
                // The map is drawn over the background at 0.1 alpha in dark theme and 0.6 in
                // light, so it stays faint on the darker artwork.
                Image(
                    painter = painterResource(id = R.drawable.map_home3x),
                    contentDescription = "Home Map",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(bottom = 0.dp)
                        .alpha(if(isDarkTheme.value) 0.1f else 0.6f),

                    contentScale = ContentScale.FillWidth
                )
                // Bottom arrangement plus 85dp padding stacks the IP, location and status lines
                // from the lower edge upward, clear of the content near it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(bottom = 85.dp)
                        .background(Color.Transparent),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Both sources are read on each recomposition. Until connected, the device's
                    // own IP info from preferences is shown; at state 2 the connected server's ip
                    // is shown. For example, state 1 still shows ipInfo.query.
                    val connectedServer = basePreferenceHelper.getConnectedServer()
                    val ipInfo = basePreferenceHelper.getIpinfo()
                    val myIP = homeViewModel.mutableLiveDataIpInfo.observeAsState().value?.query
                    val ip =
                        if (isConnect != 2) ipInfo?.query else connectedServer?.ip.toString()

                    // A null IP renders as "IP " with nothing after it.
                    AddText(
                        "IP ${ip ?: ""}",
                        18.sp,
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.typography.customTypography.headlineLarge.copy(fontSize = 18.sp)
                    )

                    Row(
                        modifier = Modifier
                            .background(Color.Transparent)
                            .padding(top = 5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Flag and place text follow the same split as the IP: the device's
                        // country code and city before connection, the server's iso code and name
                        // once connected.
                        if (isConnect != 2) {
                            val flag = Utils.getDrawable(context, ipInfo?.countryCode)
                            Log.d("image_logo", "${flag} ${ipInfo?.countryCode}")
                            // A drawable id of 0 means no flag was resolved, and then only the
                            // text is shown.
                            if (flag != 0) Image(
                                painter = painterResource(id = flag),
                                contentDescription = "Server",
                                modifier = Modifier
                                    .padding(end = 6.dp)
                                    .size(15.dp)
                                    .clip(CircleShape)
                                    .paint(
                                        painterResource(id = flag),
                                        contentScale = ContentScale.FillBounds
                                    )
                            )
                            // Missing parts become empty strings, so a null city with country "X"
                            // shows ", X". The Boolean last argument selects the RowScope overload
                            // of AddText.
                            AddText(
                                "${ipInfo?.city ?: ""}, ${ipInfo?.country ?: ""}",
                                16.sp,
                                MaterialTheme.colorScheme.primary,
                                isTablet()
                            )
                        } else {
                            val flag = Utils.getDrawable(context, connectedServer?.iso)
                            if (flag != 0) Image(
                                painter = painterResource(id = flag),
                                contentDescription = "Country",
                                modifier = Modifier
                                    .padding(end = 6.dp)
                                    .size(15.dp)
                                    .clip(CircleShape)
                                    .paint(
                                        painterResource(id = flag),
                                        contentScale = ContentScale.FillBounds
                                    )
                            )
                            AddText(
                                "${connectedServer?.server_name ?: ""}, ${connectedServer?.country ?: ""}",
                                16.sp,
                                MaterialTheme.colorScheme.primary,
                                isTablet()
                            )
                        }
                    }


                    // Status line for the three known states; the connected text uses a different
                    // scheme color, and null or any other value renders nothing.
                    when (isConnect) {
                        0 -> AddText(
                            context.getString(R.string.disconnected),
                            18.sp,
                            MaterialTheme.colorScheme.surfaceTint,
                            MaterialTheme.typography.customTypography.displaySmall.copy(fontSize = 18.sp)
                        )

                        1 -> AddText(
                            context.getString(R.string.connecting),
                            18.sp,
                            MaterialTheme.colorScheme.surfaceTint,
                            MaterialTheme.typography.customTypography.displaySmall.copy(fontSize = 18.sp)
                        )

                        2 -> AddText(
                            context.getString(R.string.connected), 18.sp,
                            MaterialTheme.colorScheme.surfaceContainerHigh,
                            MaterialTheme.typography.customTypography.displaySmall.copy(fontSize = 18.sp)
                        )

                        else -> {}
                    }
                }


            }

            Box(
                Modifier.constrainAs(bottomSection) {
                    top.linkTo(guidelineFromTop)
                    start.linkTo(topSection.start)
                    end.linkTo(topSection.end)

                }.background(Color.Transparent),
            ) {

                // Focus tint drawn behind the button image: dark blue-gray when focused and
                // connected, maroon when focused in any other state, transparent when not focused.
                val backColor = if (isButtonFocused && isConnect == 2)
                    colorResource(id = R.color.dark_blue_gray_text)
                else if (isButtonFocused)
                    colorResource(id = R.color.maroon_text)
                else
                    colorResource(id = R.color.transparent)

                // onClick is left empty; the click behavior comes from the clickable modifier
                // below, and focus changes drive isButtonFocused and with it backColor.
                IconButton(
                    onClick = {},
                    modifier = Modifier
                        .padding(bottom = 0.dp)
                        .size(150.dp)
                        .onKeyEvent {
                            // Down moves focus to focusRequester2, so the remote jumps from the
                            // button to the smart-connect button or the thumbs-up icon, whichever
                            // is composed.
                            when (it.key) {
                                Key.DirectionDown -> {
                                    Log.d("event_key_tv", "on iconButton down key")
                                    focusRequester2.requestFocus()
                                }
                            }
                            // Returning false leaves the key event unconsumed, so default handling
                            // still sees every key, Down included.
                            return@onKeyEvent false
                        }
                        .focusRequester(focusRequester1)
                        .background(Color.Transparent)
                        .onFocusChanged { focusState -> isButtonFocused = focusState.isFocused }
                        .clickable {
                            // States 2 and 1 both stop the VPN, so a press while connecting
                            // cancels the attempt; state 0 connects; any other value does nothing.
                            when (isConnect) {
                                2 -> vpnConnectionsUtil.stopVpn()
                                1 -> vpnConnectionsUtil.stopVpn()
                                // The handler is built with the current state wrapped in an
                                // AtomicReference and is invoked straight away.
                                0 -> HomeTVConnectButtonClick(basePreferenceHelper, prefHelper, AtomicReference(isConnect), vpnConnectionsUtil, homeViewModel, navHostController)()
                            }
                        }
                        .focusable()
                ) {
                    Text(text = "")
                    // RoundedCornerShape(50) is 50% corner radius, which turns the square 150dp
                    // area into a circle; backColor is painted inside that clip, so the focus tint
                    // follows the circle.
                    Image(
                        painter = if (isConnect == 2) painterResource(id = R.drawable.blue_connect_btn2x)
                        else painterResource(id = R.drawable.pink_connect_btn2x),
                        contentDescription = "Connect Button",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(
                                RoundedCornerShape(50)
                            )
                            .background(backColor),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside,
                        alpha = 1f,
                        colorFilter = null,

                        )
                    // the button's word, over its image: what a press does
                    Text(text = context.getString(if (isConnect == 2 || isConnect == 1) R.string.disconnect else R.string.connect), color = Color.White)
                }

            }


        }

        // Lower 40% of the screen; its content switches on connection state, the same way as the
        // upper panel.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize()
                .weight(0.4f),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                // Before connection (any state other than 2) this shows the smart-connect card and
                // the locations row; at state 2 it shows the feedback bar instead.
                if (isConnect != 2) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(horizontal = 0.dp)
                            .padding(vertical = 2.dp)
                            .height(90.dp)
                            .border(
                                BorderStroke(2.dp, MaterialTheme.colorScheme.onBackground),
                                RoundedCornerShape(28.dp)
                            )
                            .background(
                                MaterialTheme.colorScheme.onBackground,
                                RoundedCornerShape(28.dp)
                            )
                            .align(Alignment.CenterHorizontally)
                    ) {
                        // The card's server name, country and flag come from AddRowSmartTV, and
                        // the Smart Connect button is overlaid at the card's bottom center.
                        AddRowSmartTV(
                            navHostController,
                            basePreferenceHelper,
                            context,
                            isTablet(),
                            focusRequester2,
                            homeViewModel
                        )

                        // smartServer starts as the saved smart server and is replaced by the
                        // choice below. The three listed options pick the same server as
                        // AddRowSmartTV, so a press connects to the server the card shows. A smart
                        // list value matching none of them keeps the saved smart server, which may
                        // be null.
                        var smartServer = basePreferenceHelper.getSmartServerObject()
                        val recommendedServer = basePreferenceHelper.getRecommendedServerObject()
                        val smartList = basePreferenceHelper.getSmartList()
                        var isSmartButtonFocused by remember { mutableStateOf(false) }

                        // Pick the server used by smart connect from the chosen smart list option
                        when (smartList) {
                            // The first option always uses the recommended server; the second and
                            // third use the saved smart server and fall back to the recommended
                            // one when none is saved.
                            smartConnect[0] -> {
                                smartServer = basePreferenceHelper.getRecommendedServerObject()
                            }
                            smartConnect[1] -> {
                                smartServer = basePreferenceHelper.getSmartServerObject() ?: recommendedServer
                            }
                            smartConnect[2] -> {
                                smartServer = basePreferenceHelper.getSmartServerObject() ?: recommendedServer
                            }
                        }

                        // Primary border whenever the button is focused, in any state; blue_text
                        // otherwise.
                        val smartBorderColor = if (isSmartButtonFocused && isConnect == 2)
                            MaterialTheme.colorScheme.primary
                        else if (isSmartButtonFocused)
                            MaterialTheme.colorScheme.primary
                        else
                            colorResource(id = R.color.blue_text)

                        // As with the connect button, onClick is empty and the clickable modifier
                        // carries the action; onKeyEvent returns false for every key, so none is
                        // consumed.
                        Button(
                            onClick = {},
                            modifier = Modifier
                                .padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 6.dp)
                                .align(Alignment.BottomCenter)
                                .background(
                                    MaterialTheme.colorScheme.onBackground,
                                    RoundedCornerShape(16.dp)
                                )
                                .border(2.dp, smartBorderColor, RoundedCornerShape(16.dp))
                                .focusRequester(focusRequester2)
                                .onFocusChanged { isSmartButtonFocused = it.isFocused }
                                .onKeyEvent { false }
                                .clickable {
                                    Log.d("test_button", "onClick Smart Connect ${smartServer?.server_name}")
                                    // The resolved server is saved as the smart server before
                                    // branching, in every state, even when it is null.
                                    basePreferenceHelper.setSmartServerObject(smartServer)
                                    when (isConnect) {
                                        2 -> {
                                            Log.d("isConnect_State_vpn", "stopVPN")
                                            val connectedServer = basePreferenceHelper.getConnectedServer()
                                            Log.d(
                                                "test_conn_ser_obj",
                                                "smart => ${connectedServer?.server_name} ${smartServer?.server_name}"
                                            )
                                            // Ids compare unequal when either server is missing,
                                            // so that case also opens the server dialog. For
                                            // example, connected id 5 and smart id 7 opens the
                                            // dialog with the smart server as serverObj, while ids
                                            // 5 and 5 simply disconnect.
                                            if (connectedServer?.id != smartServer?.id) {
                                                isServerDialog.value = true
                                                // serverObj is only updated for a non-null server;
                                                // with a null one the dialog opens with whatever
                                                // serverObj already held.
                                                smartServer?.let { serverObj.value = it }
                                            } else {
                                                vpnConnectionsUtil.stopVpn()
                                            }
                                        }

                                        // A press while connecting cancels the attempt.
                                        1 -> vpnConnectionsUtil.stopVpn()

                                        // Saved as the connected server, added to recents when not
                                        // null, and then the VPN is started from the saved server.
                                        0 -> {
                                            Log.d("isConnect_State_vpn", "startVPN")
                                            basePreferenceHelper.setConnectedServer(smartServer)
                                            smartServer?.let {
                                                serverListViewModelSplash.setRecentlyConnectedServer(it)
                                            }
                                            vpnConnectionsUtil.startVpn()
                                        }
                                    }
                                }
                                .fillMaxWidth()
                                .height(35.dp),
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.buttonColors(
                                contentColor = colorResource(id = R.color.white),
                                containerColor = colorResource(id = R.color.blue_text)
                            )
                        ) {
                            Text(
                                text = context.getString(R.string.smart_connect),
                                modifier = Modifier.background(Color.Transparent),
                                style = MaterialTheme.typography.customTypography.labelLarge.copy(
                                    fontSize = 16.sp,
                                    lineHeight = 0.sp
                                )
                            )
                        }
                    }

                    // The unfocused border uses the same onBackground color as the row's fill, so
                    // the outline is only visible while the row has focus.
                    var isLayoutFocused by remember { mutableStateOf(false) }
                    val layoutBorderColor = if (isLayoutFocused && isConnect == 2)
                        MaterialTheme.colorScheme.primary
                    else if (isLayoutFocused)
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.onBackground

                    // Clickable with no indication and its own interaction source, so a press
                    // shows no ripple; the border color is the only focus cue.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(horizontal = 0.dp, vertical = 2.dp)
                            .padding(top = 10.dp)
                            .height(50.dp)
                            .onKeyEvent { false }
                            .onFocusChanged { isLayoutFocused = it.isFocused }
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // toChangeServer is cleared before navigating, so the server list
                                // opens in its normal mode rather than the change-server one.
                                toChangeServer.value = false
                                navHostController.navigate(ScreenTV.ServerListTV.route)
                            }
                            .border(BorderStroke(2.dp, layoutBorderColor), RoundedCornerShape(28.dp))
                            .background(
                                MaterialTheme.colorScheme.onBackground,
                                RoundedCornerShape(28.dp)
                            )
                            .align(Alignment.CenterHorizontally),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        AddRowSelectServerTV(navHostController, isTablet())
                    }
                } else {
                    // Feedback state for the connected view. isFeedbackClicked is seeded from
                    // preferences and the thumb flags from App's static fields, each once when
                    // this branch enters the composition. Both thumbs stay inactive once either
                    // has been pressed, and feedback stays set until preferences change.
                    var isFeedbackClicked by remember { mutableStateOf(prefHelper.getFeedbackState()) }
                    var isDelayedFeedbackClicked by remember { mutableStateOf(isFeedbackClicked) }
                    // Both the local state and App's static field are written on click, so the
                    // chosen thumb keeps its color the next time this branch is composed.
                    var isThumbUpClicked by remember { mutableStateOf(App.isThumbUpClicked) }
                    var isThumbDownClicked by remember { mutableStateOf(App.isThumbDownClicked) }
                    var isRipple = false
                    var isThumbUpFocused by remember { mutableStateOf(false) }
                    var isThumbDownFocused by remember { mutableStateOf(false) }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(horizontal = 0.dp)
                            .padding(vertical = 5.dp)
                            .height(90.dp)
                            .align(Alignment.CenterHorizontally)
                            .background(Color.Transparent)
                    ) {
                        // Two empty bordered surfaces of equal weight with a 5dp gap on each side
                        // of the middle; they only draw outlines and hold no content.
                        Row(
                            modifier = Modifier
                                .padding(0.dp)
                                .background(Color.Transparent),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Surface(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .padding(end = 5.dp)
                                    .border(
                                        1.dp,
                                        MaterialTheme.colorScheme.onBackground,
                                        RoundedCornerShape(24.dp)
                                    )
                                    .background(Color.Transparent),
                                shape = RoundedCornerShape(24.dp)
                            ) {}
                            Surface(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .padding(start = 5.dp)
                                    .border(
                                        1.dp,
                                        MaterialTheme.colorScheme.onBackground,
                                        RoundedCornerShape(24.dp)
                                    )
                                    .background(Color.Transparent),
                                shape = RoundedCornerShape(24.dp)
                            ) {}
                        }
                    }

                    // Highlight the feedback bar a little after a thumb was clicked
                    LaunchedEffect(isFeedbackClicked) {
                        // Keyed on isFeedbackClicked, so a click restarts the effect and sets the
                        // delayed flag 150 ms later; if feedback was already given, the delayed
                        // flag starts out true and the bar is yellow at once.
                        if (isFeedbackClicked) {
                            delay(150)
                            isDelayedFeedbackClicked = true
                        }
                    }

                    // Yellow after feedback, outlineVariant before; animateColorAsState fades
                    // between them instead of switching at once.
                    val feedbackColor = if (isDelayedFeedbackClicked)
                        colorResource(id = R.color.yellow_feedback)
                    else
                        MaterialTheme.colorScheme.outlineVariant
                    // The highlight only ever turns on: nothing here sets isDelayedFeedbackClicked
                    // back to false.
                    val animatedColor by animateColorAsState(targetValue = feedbackColor, label = "Color")

                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .padding(vertical = 5.dp)
                            .fillMaxWidth(0.4f)
                            .height(55.dp)
                            .background(animatedColor, RoundedCornerShape(12.dp))
                            .border(1.dp, Color.Transparent, RoundedCornerShape(12.dp))
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "How's your connection?",
                                style = MaterialTheme.typography.customTypography.titleSmall.copy(color = Color.White)
                            )
                            Row(
                                modifier = Modifier.background(Color.Transparent),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The thumbs-up holds focusRequester2 in the connected layout, so
                                // it is where the Down key from the connect button lands. Tint
                                // priority: dark blue-gray when focused, green when it was the
                                // chosen thumb, white otherwise.
                                Image(
                                    imageVector = Icons.Outlined.ThumbUp,
                                    contentDescription = "Thumb Up",
                                    modifier = Modifier
                                        .padding(end = 25.dp)
                                        .size(24.dp)
                                        .focusRequester(focusRequester2)
                                        .onKeyEvent { false }
                                        .onFocusChanged { isThumbUpFocused = it.isFocused }
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple(
                                                bounded = true,
                                                color = colorResource(id = R.color.switch_green)
                                            )
                                        ) {
                                            val connectedServer = basePreferenceHelper.getConnectedServer()
                                            val protocol = basePreferenceHelper.getProtocol().full_name
                                            // Only the first thumb press of either kind counts. It
                                            // marks feedback in state and preferences, records
                                            // this thumb and sends rating 1 with the connected
                                            // server's id, ip and the saved protocol's full name,
                                            // all read at click time.
                                            if (!isFeedbackClicked) {
                                                isFeedbackClicked = true
                                                prefHelper.setFeedbackState(true)
                                                isThumbUpClicked = true
                                                App.isThumbUpClicked = true
                                                isRipple = true
                                                homeViewModel.feedback(
                                                    1,
                                                    connectedServer?.id,
                                                    connectedServer?.ip.toString(),
                                                    protocol
                                                )
                                            }
                                        },
                                    colorFilter = ColorFilter.tint(
                                        if (isThumbUpFocused)
                                            colorResource(id = R.color.dark_blue_gray_text)
                                        else if (isFeedbackClicked && isThumbUpClicked)
                                            colorResource(id = R.color.switch_green)
                                        else
                                            colorResource(id = R.color.white)
                                    )
                                )
                                // Same rules as the thumbs-up, with rating 0 and red as the chosen
                                // tint; it has no focus requester and is reached by normal
                                // directional focus from its neighbor.
                                Image(
                                    imageVector = Icons.Outlined.ThumbDown,
                                    contentDescription = "Thumb Down",
                                    modifier = Modifier
                                        .padding(end = 10.dp)
                                        .size(24.dp)
                                        .onFocusChanged { isThumbDownFocused = it.isFocused }
                                        .onKeyEvent { false }
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple(
                                                bounded = true,
                                                color = colorResource(id = R.color.Red)
                                            )
                                        ) {
                                            val connectedServer = basePreferenceHelper.getConnectedServer()
                                            val protocol = basePreferenceHelper.getProtocol().full_name
                                            // Shares isFeedbackClicked with the thumbs-up, so
                                            // after one thumb is pressed this block is skipped for
                                            // both.
                                            if (!isFeedbackClicked) {
                                                isFeedbackClicked = true
                                                prefHelper.setFeedbackState(true)
                                                isThumbDownClicked = true
                                                App.isThumbDownClicked = true
                                                homeViewModel.feedback(
                                                    0,
                                                    connectedServer?.id,
                                                    connectedServer?.ip.toString(),
                                                    protocol
                                                )
                                            }
                                        },
                                    colorFilter = ColorFilter.tint(
                                        if (isThumbDownFocused)
                                            colorResource(id = R.color.dark_blue_gray_text)
                                        else if (isFeedbackClicked && isThumbDownClicked)
                                            colorResource(id = R.color.Red)
                                        else
                                            colorResource(id = R.color.white)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Text with bottom padding and an explicit style. The fontSize argument takes precedence over the
 * style's size, and callers pass matching values. Chosen over the RowScope overload when the last
 * argument is a TextStyle.
 */
@Composable
fun ColumnScope.AddText(text: String, size: TextUnit, color: Color, style: TextStyle) {
    Text(
        text = text,
        fontSize = size,
        modifier = Modifier.padding(bottom = 5.dp),
        color = color,
        style = style
    )
}

/**
 * Row variant chosen when the last argument is a Boolean. isTab picks a thin 16sp font with 1sp
 * letter spacing, otherwise the same font family in bold; the explicit size argument still takes
 * precedence over the style's size.
 */
@Composable
fun RowScope.AddText(
    text: String,
    size: TextUnit,
    color: Color,
    isTab: Boolean = false
) {
    Text(
        text = text,
        fontSize = size,
        modifier = Modifier.padding(bottom = 5.dp),
        color = color,
        style = if (isTab) TextStyle.Default.copy(
            fontWeight = FontWeight.Thin,
            fontFamily = FontFamily(Font(R.font.callsans_regularfont)),
            fontSize = 16.sp,
            letterSpacing = 1.sp,
        ) else TextStyle.Default.copy(
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.callsans_regularfont)),

            )
    )
}

/**
 * Smart-connect card content: a background image that depends on the state, a faint flag or
 * placeholder, and the name and country of the server smart connect would use. focusRequester and
 * navHostController are taken as parameters only.
 */
@Composable
fun BoxScope.AddRowSmartTV(
    navHostController: NavHostController,
    basePreferenceHelper: BasePreferenceHelper,
    context: Context,
    isTablet: Boolean,
    focusRequester: FocusRequester,
    homeViewModel: HomeViewModel
) {
    // State observed here directly from the ViewModel, unlike HomeTV, which reads preferences; it
    // only picks the card background.
    val isConnect = homeViewModel.isConnect.observeAsState().value

    Log.d("test_conn_ser_obj", "${basePreferenceHelper.getRecommendedServerObject()?.server_name}")
    // Remembered with no keys, so the derived state lives as long as this composable and is
    // recomputed only when snapshot state read inside the block changes. The first option gives
    // the recommended server, the second and third give the saved smart server with the
    // recommended one as fallback, and any other value gives the recommended server.
    val smartServerObject by remember{
        derivedStateOf {
            if(basePreferenceHelper.getSmartList() == smartConnect[0])
                basePreferenceHelper.getRecommendedServerObject()
            else if(basePreferenceHelper.getSmartList() == smartConnect[1])
                basePreferenceHelper.getSmartServerObject() ?: basePreferenceHelper.getRecommendedServerObject()
            else if(basePreferenceHelper.getSmartList() == smartConnect[2])
                basePreferenceHelper.getSmartServerObject() ?: basePreferenceHelper.getRecommendedServerObject()
            else
                basePreferenceHelper.getRecommendedServerObject()
        }
    }

    // Fixed from the derived server for this composition; the text fallbacks below reach the
    // placeholders only when these are null.
    val serverName = smartServerObject?.server_name
    val country = smartServerObject?.country
    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(0.6f)
                .padding(start = 20.dp, end = 20.dp, top = 15.dp, bottom = 5.dp),
            contentAlignment = Alignment.Center

        ) {
            Image(
                painter = painterResource(
                    id = if(isConnect == 2) R.drawable.bg_yellow_btnsmart else R.drawable.bg_selected_btnsmart
                ),
                contentDescription = "background",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds,
                alpha = 1f,
                colorFilter = null,
            )

            Column(
                modifier = Modifier.fillMaxSize(),

            ) {
                if (isTablet) {
                    Spacer(modifier = Modifier.height(15.dp))
                } else {
                    Spacer(modifier = Modifier.height(5.dp))
                }
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, bottom = 5.dp)

                ) {
                    Row{
                        // Remembered per composable instance; once it is set false it stays false,
                        // and later renders with a server use the placeholder branch.
                        val isFlag = remember { mutableStateOf(true) }
                        Spacer(modifier = Modifier.padding(horizontal = 5.dp))
                        // A null server is looked up with an empty iso, and the placeholder is
                        // drawn when the lookup returns 0.
                        val image: Int = Utils.getDrawable(
                            context,
                            if (smartServerObject == null) "" else smartServerObject!!.iso,
                        )
                        Log.d("test_country_image2", "Test Km $image")
                        // With no server, no image is drawn at all and isFlag is cleared.
                        if (smartServerObject == null) {
                            isFlag.value = false
                        } else if (isFlag.value && image != 0) {
                            Image(
                                painter = painterResource(
                                    id = image
                                ),
                                contentDescription = "image status",
                                modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                                contentScale = ContentScale.Inside,
                                alpha = 0.2f
                            )
                        } else {
                            // Generic server artwork at the same faint 0.2 alpha, used when no
                            // flag drawable was found or after isFlag was cleared.
                            Image(
                                painter = painterResource(id = R.drawable.server_img), contentDescription = "image status", modifier = Modifier.clip(
                                    RoundedCornerShape(10.dp)
                                ), contentScale = ContentScale.Inside, alpha = 0.2f
                            )
                        }
                    }
                    Column(
                        verticalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(start = 10.dp)
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                        ) {
                            // Tablet text is 18sp/16sp and falls back to empty strings; otherwise
                            // it is 14sp/12sp with "Server Name" and "Country" shown when no
                            // server is known.
                            if (isTablet) {
                                Text(
                                    text = serverName ?: smartServerObject?.server_name ?: "",
                                    style = TextStyle.Default.copy(
                                        fontFamily = FontFamily(Font(R.font.calsans_semibold_font)),
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 18.sp
                                    ),
                                    color = MaterialTheme.colorScheme.primary,
                                )
                                Text(
                                    text = country ?: smartServerObject?.country ?: "",
                                    style = TextStyle.Default.copy(
                                        fontFamily = FontFamily(Font(R.font.callsans_regularfont)),
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 16.sp,
                                        letterSpacing = 1.sp
                                    ),
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            } else {
                                Text(
                                    text = serverName ?: smartServerObject?.server_name
                                    ?: "Server Name",
                                    style = TextStyle.Default.copy(
                                        fontFamily = FontFamily(Font(R.font.calsans_semibold_font)),
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 14.sp
                                    ),
                                    color = MaterialTheme.colorScheme.primary,
                                )
                                Text(
                                    text = country ?: smartServerObject?.country ?: "Country",
                                    style = TextStyle.Default.copy(
                                        fontFamily = FontFamily(Font(R.font.callsans_regularfont)),
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 12.sp,
                                        letterSpacing = 1.sp
                                    ),
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }

                        }
                    }
                }
            }
        }

    }
}

// Row that leads to the list of all server locations: leading marker, label and trailing arrow.
@Composable
fun BoxScope.AddRowSelectServerTV(navHostController: NavHostController, isTablet:
Boolean) {
    // Layered children in one Box: a 30dp primary-colored rounded marker at the start, the label
    // inset 47dp so it clears the marker, and a green forward arrow at the end.
    val context = LocalContext.current
    Box (
        modifier =  Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(5.dp)
            .background(Color.Transparent)
            .align(alignment = Alignment.CenterStart)
    ) {

        // Marker only: a Spacer fixes the inner surface at 30dp by 30dp and the surface color
        // fills it.
        Surface(
            modifier =Modifier.padding(5.dp),
            color = Color.Transparent,
            content = {

                Box(
                    modifier = Modifier
                        .padding(all = 0.dp)
                        .background(color = Color.Transparent),
                    contentAlignment = Alignment.CenterStart,
                    content = {
                        Surface(
                            modifier = Modifier.padding(all = 0.dp),
                            color = MaterialTheme.colorScheme.primary,
                            shape = RoundedCornerShape(30),
                            content = { Spacer(modifier = Modifier.width(30.dp).height(30
                                .dp).fillMaxWidth()) }
                        )

                    }


                )
            }
        )
        // The 25dp end inset keeps the label clear of the arrow; long text wraps to at most two
        // lines and then ends in an ellipsis, at 20sp on tablets and 16sp otherwise.
        Surface(
            modifier =  Modifier.padding(start = 47.dp, end = 25.dp)
                .align(alignment = Alignment.CenterStart),
            color = Color.Transparent,
            content = {
                Text(
                    text = context.getString(R.string.see_all_locations),
                    modifier =Modifier.padding(start = 0.dp, end = 0.dp),
                    color = MaterialTheme.colorScheme.primary ,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelMedium.copy(fontSize = if
                        (isTablet()) 20.sp else 16.sp
                    )
                )
            }
        )
        // Decorative arrow; the row's navigation is handled by the clickable Box around this
        // composable in HomeTV.
        Surface(
            modifier = Modifier
                .padding(5.dp)
                .padding(end = 5.dp)
                .align(alignment = Alignment.CenterEnd),
            color = Color.Transparent,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_forward_ios),
                    contentDescription = "arrow_forwad",
                    modifier =Modifier.padding(all = 5.dp),
                    tint =  Color.Green
                )
            }
        )
    }
}

/**
 * Single-line text on a transparent Surface; with maxLines 1 and the default overflow, longer text
 * is clipped.
 */
@Composable
fun ColumnScope.ColumnText(text: String, color: Color, size: TextUnit, style: TextStyle) {
    Surface(
        modifier = Modifier
            .padding(                    start = 0.dp),
        color = Color.Transparent,
        content = {
            Text(
                text = text,
                modifier = Modifier.padding(start = 0.dp, end = 0.dp)
                    .weight(1f),
                color = color,
                maxLines = 1,
                style = style
            )
        }
    )
}

/**
 * Protocol switch confirmation. It works out the saved and the requested protocol and whether the
 * connected server exists under the requested one, then hands all of it to ProtocolDialogContent.
 * The requested protocol is read from protocolObj, which onChangeProtocol sets.
 */
@Composable
fun ColumnScope.ShowProtocolDialogTV(
    prefHelper: BasePreferenceHelper,
    vpnConnectionsUtil: VPNConnectionsUtil,
    serverListViewModel: ServerListViewModel
) {

    // Two focus flags remembered by this composable and passed down, one per dialog button.
    val isButtonFocused1 = remember { mutableStateOf(false) }
    val isButtonFocused2 = remember { mutableStateOf(false) }
    /**
     * Protocol Dialog
     * */
    AlertDialog(
        onDismissRequest = {
            protocolDialogDismiss = false
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        properties = DialogProperties(),
    ) {

        // Read inside the dialog's content, so these values are recomputed whenever the dialog
        // recomposes.
        val connectedServer = prefHelper.connectedServer
        // Index 0 is shown as the Auto key instead of a title; for example, a saved Protocol with
        // index 0 yields AppEnum.AUTO_PROTOCOL.key, and any other index yields its title.
        val connectedProtocol = prefHelper.protocol.let { if (it.index == 0) AppEnum.AUTO_PROTOCOL.key else it.title }
        val selectedProtocol = protocolObj.value.let { if (it.index == 0) AppEnum.AUTO_PROTOCOL.key else it.title }
        val serverData = prefHelper.serverData
        var serverFound = false
        // Stays an empty Server with serverFound false when there is no connected server or no
        // match exists under the requested protocol; the content receives both, so it can tell the
        // two cases apart.
        var server = Server()
        if (connectedServer != null) {
            val serverProtocol = serverListViewModel.getFilteredServerByProtocolChanged(
                serverData,
                connectedServer,
                protocolObj.value
            )
            if (serverProtocol.isFound) {
                serverFound = true
                server = serverProtocol.server
            }
        }

        // White rounded card with no elevation or border; the dialog's look comes entirely from
        // this Surface.
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = colorResource(id = R.color.white),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null
        ) {

            // Receives the two protocol labels, the focus flags, the lookup result, and the helper
            // and utility it needs to act on the choice.
            ProtocolDialogContent(
                connectedProtocol,
                selectedProtocol,
                isButtonFocused1,
                isButtonFocused2,
                serverFound,
                server,
                prefHelper,
                vpnConnectionsUtil
            )
        }
    }
}

/**
 * Server switch confirmation, shown while isServerDialog is true; it passes the connected server
 * from preferences, two focus flags and the helpers to ServerDialogContent inside a white rounded
 * card.
 */
@Composable
fun ColumnScope.ShowServerDialogTV(prefHelper: BasePreferenceHelper, vpnConnectionsUtil: VPNConnectionsUtil) {

    val isButtonFocused1 = remember { mutableStateOf(false) }
    val isButtonFocused2 = remember { mutableStateOf(false) }

    /**
     * Server Dialog
     * */
    AlertDialog(
        onDismissRequest = {
            serverDialogDismiss = false
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        properties = DialogProperties(),
    ) {

        // Read inside the dialog content, so it reflects the saved connected server each time the
        // dialog recomposes.
        val connectedServer = prefHelper.connectedServer
        val context = LocalContext.current // must be OUTSIDE of any conditional

        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = colorResource(id = R.color.white)
        ) {

            // The server that would replace the connected one is not passed here; callers put it
            // in serverObj before raising the dialog flag.
            ServerDialogContent(
                connectedServer,
                isButtonFocused1,
                isButtonFocused2,
                prefHelper,
                vpnConnectionsUtil
            )
        }
    }


}
