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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.UserResponse
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.beans.toChangeServer
import com.valtavo.fastestvpnservice.constants.getSmartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.navigation.isFirstItemFocused
import com.valtavo.fastestvpnservice.navigation.isFirstItemPressed
import com.valtavo.fastestvpnservice.navigation.isHomeScreenPressed
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isServerDialog
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.serverObj
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.setNavHostController1
import com.valtavo.fastestvpnservice.screens.getServerListViewModelSplash
import com.valtavo.fastestvpnservice.screens.isServerModelInitialized
import com.valtavo.fastestvpnservice.screens.setServerListViewModelSplash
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

var isProtocolDialog: MutableState<Boolean> = mutableStateOf(false)

@Composable
fun HomeTV(
    navHostController: NavHostController,
    settingsNavHostController: NavHostController,
    activity: ComponentActivity
) {
    setActivityGlobal(activity)
    setNavHostController1(navHostController)
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    val prefHelper = BasePreferenceHelper(context)
    val scope = rememberCoroutineScope()

    val homeViewModel: HomeViewModel = viewModel(
        factory = viewModelFactory {
            initializer { HomeViewModel(context, scope) }
        }
    )

    var isConnect = homeViewModel.isConnect().observeAsState().value

    isConnect = basePreferenceHelper.getConnectState()
    val focusRequester1 = remember { FocusRequester() }
    val focusRequester2 = remember { FocusRequester() }
    val focusRequester3 = remember { FocusRequester() }
    var isButtonFocused by remember { mutableStateOf(false) }

    var vpnConnectionsUtil = VPNConnectionsUtil(context, activity, homeViewModel)

    if (!isServerModelInitialized()) {
        val serverListViewModel: ServerListViewModel = viewModel(
            factory = viewModelFactory {
                initializer { ServerListViewModel(context) }
            }
        )
        setServerListViewModelSplash(serverListViewModel)
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                Log.d("test_home_resume", "ON_RESUME: Home Screen!")
                setNavHostController1(navHostController)
                try {
                    App.backend?.runningTunnelNames
                } catch (e: Exception) {
                    App.setBackend(GoBackend(context))
                    App.backend = App.getBackend()
                }
                vpnConnectionsUtil.onResumeCallBack()
                homeViewModel.getIp()

                val user: UserResponse? = prefHelper.getUser()
                val email = user?.userinfo?.email.toString()
                val pass = prefHelper.getPassword().toString()
                val deviceVersion = Build.VERSION.RELEASE
                homeViewModel.validatePassword(email, pass, "TV", deviceVersion)
            }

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

    val userValidated = homeViewModel.getLiveDataValidate().observeAsState().value
    if (userValidated != null) {
        Log.d("test_api_validate", "home => ${userValidated.status} ${userValidated.message}")
        if (!userValidated.status) {
            basePreferenceHelper.setLoggedInState(false)
            basePreferenceHelper.clearAllData()
            initializeMutableItems()
            settingsNavHostController.popBackStack()
            settingsNavHostController.navigate(ScreenTV.LoginTV.route)
        }
        homeViewModel.get_mutableLiveDataValidate().value = null
    }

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

        if (isServerDialog.value) {
            ShowServerDialogTV(basePreferenceHelper, vpnConnectionsUtil)
        }
        if (isProtocolDialog.value) {
            isFirstItemPressed.value = true
            isFirstItemFocused.value = true
            ShowProtocolDialogTV(
                basePreferenceHelper,
                vpnConnectionsUtil,
                getServerListViewModelSplash()
            )
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.6f)
                .background(Color.Transparent)
        ) {
            val (topSection, bottomSection) = createRefs()

            val guidelineFromTop = createGuidelineFromTop(0.7f)

            Box(
                Modifier.constrainAs(topSection) {
                    top.linkTo(guidelineFromTop)

                }.background(Color.Transparent),
            ) {
                Image(
                    painter =   if(isConnect == 2) blueBackgroundTV() else pinkBackgroundTV(),
                    contentDescription = "Background Color",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(top = 0.dp),
                    contentScale = ContentScale.FillBounds
                )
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
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(bottom = 85.dp)
                        .background(Color.Transparent),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    val connectedServer = basePreferenceHelper.getConnectedServer()
                    val ipInfo = basePreferenceHelper.getIpinfo()
                    val myIP = homeViewModel.getMutableLiveDataIpInfo().observeAsState().value?.query
                    val ip =
                        if (isConnect != 2) ipInfo?.query else connectedServer?.ip.toString()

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
                        if (isConnect != 2) {
                            val flag = Utils.getDrawable(context, ipInfo?.countryCode)
                            Log.d("image_logo", "${flag} ${ipInfo?.countryCode}")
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

                val backColor = if (isButtonFocused && isConnect == 2)
                    colorResource(id = R.color.dark_blue_gray_text)
                else if (isButtonFocused)
                    colorResource(id = R.color.maroon_text)
                else
                    colorResource(id = R.color.transparent)

                IconButton(
                    onClick = {},
                    modifier = Modifier
                        .padding(bottom = 0.dp)
                        .size(150.dp)
                        .onKeyEvent {
                            when (it.key) {
                                Key.DirectionDown -> {
                                    Log.d("event_key_tv", "on iconButton down key")
                                    focusRequester2.requestFocus()
                                }
                            }
                            return@onKeyEvent false
                        }
                        .focusRequester(focusRequester1)
                        .background(Color.Transparent)
                        .onFocusChanged { focusState -> isButtonFocused = focusState.isFocused }
                        .clickable {
                            when (isConnect) {
                                2 -> vpnConnectionsUtil.stopVpn()
                                1 -> vpnConnectionsUtil.stopVpn()
                            }
                        }
                        .focusable()
                ) {
                    Text(text = "")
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
                }

            }


        }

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
                        AddRowSmartTV(
                            navHostController,
                            basePreferenceHelper,
                            context,
                            isTablet(),
                            focusRequester2,
                            homeViewModel
                        )

                        var smartServer = basePreferenceHelper.getSmartServerObject()
                        val recommendedServer = basePreferenceHelper.getRecommendedServerObject()
                        val smartList = basePreferenceHelper.getSmartList()
                        var isSmartButtonFocused by remember { mutableStateOf(false) }

                        // Pick the server used by smart connect from the chosen smart list option
                        when (smartList) {
                            getSmartConnect()[0] -> {
                                smartServer = basePreferenceHelper.getRecommendedServerObject()
                            }
                            getSmartConnect()[1] -> {
                                smartServer = basePreferenceHelper.getSmartServerObject() ?: recommendedServer
                            }
                            getSmartConnect()[2] -> {
                                smartServer = basePreferenceHelper.getSmartServerObject() ?: recommendedServer
                            }
                        }

                        val smartBorderColor = if (isSmartButtonFocused && isConnect == 2)
                            MaterialTheme.colorScheme.primary
                        else if (isSmartButtonFocused)
                            MaterialTheme.colorScheme.primary
                        else
                            colorResource(id = R.color.blue_text)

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
                                .onFocusChanged { isSmartButtonFocused = it.isFocused }
                                .onKeyEvent { false }
                                .clickable {
                                    Log.d("test_button", "onClick Smart Connect ${smartServer?.server_name}")
                                    basePreferenceHelper.setSmartServerObject(smartServer)
                                    when (isConnect) {
                                        2 -> {
                                            Log.d("isConnect_State_vpn", "stopVPN")
                                            val connectedServer = basePreferenceHelper.getConnectedServer()
                                            Log.d(
                                                "test_conn_ser_obj",
                                                "smart => ${connectedServer?.server_name} ${smartServer?.server_name}"
                                            )
                                            if (connectedServer?.id != smartServer?.id) {
                                                isServerDialog.value = true
                                                smartServer?.let { serverObj.value = it }
                                            } else {
                                                vpnConnectionsUtil.stopVpn()
                                            }
                                        }

                                        1 -> vpnConnectionsUtil.stopVpn()

                                        0 -> {
                                            Log.d("isConnect_State_vpn", "startVPN")
                                            basePreferenceHelper.setConnectedServer(smartServer)
                                            smartServer?.let {
                                                getServerListViewModelSplash().setRecentlyConnectedServer(it)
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

                    var isLayoutFocused by remember { mutableStateOf(false) }
                    val layoutBorderColor = if (isLayoutFocused && isConnect == 2)
                        MaterialTheme.colorScheme.primary
                    else if (isLayoutFocused)
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.onBackground

                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(horizontal = 0.dp, vertical = 2.dp)
                            .padding(top = 10.dp)
                            .height(50.dp)
                            .onKeyEvent { false }
                            .onFocusChanged { isLayoutFocused = it.isFocused }
                            .focusable()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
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
                    var isFeedbackClicked by remember { mutableStateOf(prefHelper.getFeedbackState()) }
                    var isDelayedFeedbackClicked by remember { mutableStateOf(isFeedbackClicked) }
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
                        if (isFeedbackClicked) {
                            delay(150)
                            isDelayedFeedbackClicked = true
                        }
                    }

                    val feedbackColor = if (isDelayedFeedbackClicked)
                        colorResource(id = R.color.yellow_feedback)
                    else
                        MaterialTheme.colorScheme.outlineVariant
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
                                Image(
                                    imageVector = Icons.Outlined.ThumbUp,
                                    contentDescription = "Thumb Up",
                                    modifier = Modifier
                                        .padding(end = 25.dp)
                                        .size(24.dp)
                                        .focusRequester(focusRequester2)
                                        .onKeyEvent { false }
                                        .onFocusChanged { isThumbUpFocused = it.isFocused }
                                        .focusable()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = rememberRipple(
                                                bounded = true,
                                                color = colorResource(id = R.color.switch_green)
                                            )
                                        ) {
                                            val connectedServer = basePreferenceHelper.getConnectedServer()
                                            val protocol = basePreferenceHelper.getProtocol().full_name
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
                                Image(
                                    imageVector = Icons.Outlined.ThumbDown,
                                    contentDescription = "Thumb Down",
                                    modifier = Modifier
                                        .padding(end = 10.dp)
                                        .size(24.dp)
                                        .onFocusChanged { isThumbDownFocused = it.isFocused }
                                        .onKeyEvent { false }
                                        .focusable()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = rememberRipple(
                                                bounded = true,
                                                color = colorResource(id = R.color.Red)
                                            )
                                        ) {
                                            val connectedServer = basePreferenceHelper.getConnectedServer()
                                            val protocol = basePreferenceHelper.getProtocol().full_name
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

@Composable
fun BoxScope.AddRowSmartTV(
    navHostController: NavHostController,
    basePreferenceHelper: BasePreferenceHelper,
    context: Context,
    isTablet: Boolean,
    focusRequester: FocusRequester,
    homeViewModel: HomeViewModel
) {
    val isConnect = homeViewModel.isConnect().observeAsState().value

    Log.d("test_conn_ser_obj", "${basePreferenceHelper.getRecommendedServerObject()?.server_name}")
    val connectedServerObject by remember{
        derivedStateOf {
            if(basePreferenceHelper.getSmartList() == getSmartConnect()[0])
                basePreferenceHelper.getRecommendedServerObject()
            else if(basePreferenceHelper.getSmartList() == getSmartConnect()[1])
                basePreferenceHelper.getSmartServerObject() ?: basePreferenceHelper.getRecommendedServerObject()
            else if(basePreferenceHelper.getSmartList() == getSmartConnect()[2])
                basePreferenceHelper.getSmartServerObject() ?: basePreferenceHelper.getRecommendedServerObject()
            else
                basePreferenceHelper.getRecommendedServerObject()
        }
    }

    val ip = connectedServerObject?.server_name
    val country = connectedServerObject?.country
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
                        val isFlag = remember { mutableStateOf(true) }
                        Spacer(modifier = Modifier.padding(horizontal = 5.dp))
                        val image: Int = Utils.getDrawable(
                            context,
                            if (connectedServerObject == null) "" else connectedServerObject!!.iso,
                        )
                        Log.d("test_country_image2", "Test Km $image")
                        if (connectedServerObject == null) {
                            isFlag.value = false
                        } else if (isFlag.value) {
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
                            if (isTablet) {
                                Text(
                                    text = ip ?: connectedServerObject?.server_name ?: "",
                                    style = TextStyle.Default.copy(
                                        fontFamily = FontFamily(Font(R.font.calsans_semibold_font)),
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 18.sp
                                    ),
                                    color = MaterialTheme.colorScheme.primary,
                                )
                                Text(
                                    text = country ?: connectedServerObject?.country ?: "",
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
                                    text = ip ?: connectedServerObject?.server_name
                                    ?: "Server Name",
                                    style = TextStyle.Default.copy(
                                        fontFamily = FontFamily(Font(R.font.calsans_semibold_font)),
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 14.sp
                                    ),
                                    color = MaterialTheme.colorScheme.primary,
                                )
                                Text(
                                    text = country ?: connectedServerObject?.country ?: "Country",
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

@Composable
fun BoxScope.AddRowSelectServerTV(
    navHostController: NavHostController,
    isTablet: Boolean
) {

    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(0.84f)
                .fillMaxHeight(0.45f)
                .padding(start = 15.dp, end = 15.dp, bottom = 0.dp),
            contentAlignment = Alignment.Center

        ) {
            Image(
                painter = painterResource(id = R.drawable.honeycomb_bg_light),                contentDescription = "background",
                modifier = Modifier.padding(2.dp)
                    .fillMaxSize()
                    .alpha(if(isDarkTheme.value) 0.4f else 0.9f),

                contentScale = ContentScale.FillBounds,
                alpha = 1f,
                colorFilter = null,
            )
            Image(
                painter = painterResource(id = R.drawable.bg_selected_btnsmart),
                contentDescription = "background",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds,
                alpha = 1f,
                colorFilter = null,
            )

            Column(
                modifier = Modifier.fillMaxSize().padding(),
                verticalArrangement = Arrangement.Center

            ) {
                Spacer(modifier = Modifier.height(5.dp))
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()

                ) {
                    AddText("Select Server", 22.sp, colorResource(R.color.black), isTablet)
                }
            }
        }

    }
}


@Composable
fun ColumnScope.ShowServerDialogTV(basePreferenceHelper: BasePreferenceHelper, vpnConnectionsUtil: VPNConnectionsUtil) {
    val context = LocalContext.current
    FullscreenDialogCustom(
        title = "",
        description = "Are you sure you want to change server from ${basePreferenceHelper.getConnectedServer()?.server_name} to ${
            if (serverObj.value?.server_name.isNullOrEmpty()) serverObj.value?.ip else serverObj.value?.server_name
        }?",
        onDismiss = { isServerDialog.value = false; serverObj.value = null },
        btn1 = context.getString(R.string.cancel),
        btn2 = context.getString(R.string.conform),
        onConfirm = {
            vpnConnectionsUtil.stopVPNForServer()
            setConnectedServer(basePreferenceHelper, serverObj.value)
        }
    )
}

@SuppressLint("SuspiciousModifierThen")
@Composable
internal fun ColumnScope.ShowProtocolDialogTV(
    basePreferenceHelper: BasePreferenceHelper,
    vpnConnectionsUtil: VPNConnectionsUtil,
    serverListViewModel: ServerListViewModel?
) {
    val context = LocalContext.current
    var isIconFocused = remember { mutableStateOf(false) }
    AlertDialogCustom(
        title = context.getString(R.string.select_protocol),
        onDismiss = { isProtocolDialog.value = false },
        btn1 = context.getString(R.string.wireguard),
        btn2 = context.getString(R.string.openvpn),
        onConfirmFirst = {
            isProtocolDialog.value = false
            basePreferenceHelper.setProtocol(WIREGUARD)
            try {
                App.backend.runningTunnelNames
            } catch (e: Exception) {
                App.backend = App.getBackend()
            }

            if (serverListViewModel != null) {
                vpnConnectionsUtil.startVpn()
            }
        },
        onConfirmSecond = {
            isProtocolDialog.value = false
            basePreferenceHelper.setProtocol(OPENVPN)
            if (serverListViewModel != null) vpnConnectionsUtil.startVpn()
        },
        onPointerEvent = {
            return@AlertDialogCustom true
        }
        ,
        onPreviewKeyEvent = { keyEvent ->
            when (keyEvent.key) {
                Key.DirectionRight -> {
                    isIconFocused.value = !isIconFocused.value
                    true
                }
                Key.DirectionLeft -> {
                    isIconFocused.value = !isIconFocused.value
                    true
                } else -> false
            }

        },
        isIconFocused = isIconFocused
    )
}

@Composable
fun pinkBackgroundTV(): Painter {
    return when {
        isTablet() -> painterResource(id = R.drawable.pink_bg_h8002x)
        else -> painterResource(id = R.drawable.pink_bg2x)
    }
}

@Composable
fun blueBackgroundTV(): Painter {
    return when {
        isTablet() -> painterResource(id = R.drawable.dark_blue_bg_h8002x)
        else -> painterResource(id = R.drawable.dark_blue_bg2x)
    }
}
