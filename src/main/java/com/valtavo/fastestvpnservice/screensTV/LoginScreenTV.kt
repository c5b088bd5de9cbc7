/*
 * Renders the TV login form and runs the whole sign-in flow from input to navigation. An email
 * field, a password field and a login button are chained by focus requesters, so the IME Done
 * action moves focus from email to password to button. On click the button validates the input and
 * reports problems through a red snackbar. When the input is valid, it sets the view model's login
 * status to true and sends the request, and while the status is true a progress ring animates over
 * the screen. When the view model publishes a user response, the button composable does one of two
 * things. On success it stores the account data, picks the nearest server, builds the shared view
 * models and opens the bottom bar route. On failure it shows the server's message. Either way it
 * then clears the response so it is handled once.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.content.Context
import android.location.Location
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.UserResponse
import com.valtavo.fastestvpnservice.beans.filterList
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.navigation.isHomeScreenPressed
import com.valtavo.fastestvpnservice.navigation.selectedItemIndex
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.viewmodels.LoginViewModel
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import com.valtavo.fastestvpnservice.views.CustomValidation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Owns the form state. The typed text lives in remembered state here and is passed down to
 * LoginButtonTV as plain strings on each recomposition, so the button always checks what is
 * currently typed.
 */
@Composable
fun LoginTV(navHostController: NavHostController) {
    val context: Context = LocalContext.current
    // Obtained from the nearest ViewModelStoreOwner and handed to LoginButtonTV. Both composables
    // therefore read and write the same login status and response LiveData.
    val loginViewModel: LoginViewModel = viewModel()
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val emailFieldState = remember {
        mutableStateOf("")
    }
    val passwordFieldState = remember {
        mutableStateOf("")
    }
    // When true, the email border turns red, and this takes priority over the focus color. The
    // password border does not read it.
    val showErrorText = remember {
        mutableStateOf(false)
    }
    val isEmailFieldFocused = remember { mutableStateOf(false) }
    val isPasswordFieldFocused = remember { mutableStateOf(false) }
    // focusRequester1 belongs to the email field, focusRequester2 to the password field and
    // focusRequester3 to the login button inside LoginButtonTV. The Done actions step along this
    // chain in that order.
    val focusRequester1 = remember { FocusRequester() }
    val focusRequester2 = remember { FocusRequester() }
    val focusRequester3 = remember { FocusRequester() }



    // One host carries every validation and server error message. ShowCustomSnackBar renders it,
    // and LoginButtonTV posts messages to it.
    val snackBarStateRed: SnackbarHostState = remember { SnackbarHostState() }
    // observeAsState gives null until the LiveData holds a value. Only an explicit true shows the
    // progress ring, so both null and false hide it.
    val loginStatus = loginViewModel.liveDataLoginStatus.observeAsState().value

    // Keyed on Unit, so it runs once when LoginTV first enters composition, putting initial focus
    // on the email field for D-pad users.
    LaunchedEffect(key1 = Unit, block = {
        focusRequester1.requestFocus()

    })
    Scaffold { padding ->

        Box(modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(id = if (isDarkTheme.value) R.drawable.bg_app else R.drawable.bg_app_light),
                contentScale = ContentScale.FillBounds
            )){

            ShowCustomSnackBar(
                snackBarHostState = snackBarStateRed,
                backgroundColor = R.color.Red,
                borderColor = R.color.white
            )
            // Shown while a login request is pending, which is from the click that sets the status
            // to true until a response resets it to false.
            if (loginStatus == true) {
                // Remembered inside the if. Each time the status turns true again, the block
                // re-enters composition, progress starts over at 0.1 and the effect relaunches.
                // Leaving the branch cancels the effect.
                val progress = remember{ mutableFloatStateOf(0.1f) }
                LaunchedEffect(Unit) {
                    // Adds 0.1 every 100 ms starting from 0.1. It crosses 1 after about nine
                    // steps, roughly 900 ms, and the ring then stays full until the response
                    // arrives.
                    animateLoadingProgress(progress)
                }
                // Progress is given as a lambda, so the indicator reads the float state when it
                // draws rather than when LoginTV composes.
                CircularProgressIndicator(
                    progress = {
                        loadingProgressSource(progress)
                    },
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center),
                    color = colorResource(id = R.color.yellow_text),
                    strokeWidth = 5.dp
                )
            }
            // Pinned to the top center of the Box, separate from the centered form column.
            Image(
                painter = painterResource(id = R.drawable.fastestapp_logo3x),
                contentDescription = "FastestVPN",
                modifier = Modifier
                    .padding(top = 25.dp)
                    .size(width = 75.dp, height = 102.dp).align(Alignment.TopCenter)
            )
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                TextMsgTV(
                    text = context.getString(R.string.welcome_back),
                    color = Color.White,
                    style = MaterialTheme.typography.displayLarge
                )
                Spacer(modifier = Modifier.height(20.dp))

                // The email value for this composition. The same string goes to the TextField and
                // to LoginButtonTV.
                val email = textChangedValue(emailFieldState)
                // Each keystroke goes through setTextChanged into emailFieldState, which
                // recomposes with the new value. IME Done clears focus and hides the soft
                // keyboard, then hands focus to the password field through focusRequester2.
                TextField(
                    value = email,
                    onValueChange = {
                        setTextChanged(emailFieldState, it)
                    },
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(0.5f)
                        .height(60.dp)
                        .border(
                            1.dp,
                            if (showErrorText.value) {
                                // Border color priority: red when showErrorText is set, otherwise
                                // yellow while focused, otherwise white.
                                colorResource(id = R.color.red)
                            } else if (isEmailFieldFocused.value) {
                                colorResource(id = R.color.app_yellow_color)
                            } else
                                colorResource(id = R.color.white), RoundedCornerShape(16.dp)
                        )
                        .background(colorResource(id = R.color.transparent))
                        .focusRequester(focusRequester1)
                        .onFocusChanged { isEmailFieldFocused.value = it.isFocused },
                    textStyle = MaterialTheme.typography.customTypography.bodyMedium,
                    label = {
                        val annotatedStringSpan = buildAnnotatedString {
                            // The label reads as a space, a red asterisk marker, then the email
                            // caption in thin blue.
                            append(" ")
                            pushStyle(
                                SpanStyle(color = colorResource(id = R.color.red))
                            )
                            append(" *")
                            pushStringAnnotation(tag = "", annotation = "")
                            append(" ")
                            pop() // pop the style

                            pushStyle(
                                SpanStyle(color = colorResource(R.color.thin_blue))
                            )

                            append(context.getString(R.string.email))
                            pop()
                        }
                        Text(
                            text = annotatedStringSpan,
                            textAlign = TextAlign.Start,
                            color = colorResource(R.color.thin_blue),
                            style = MaterialTheme.typography.labelLarge
                        )
                    },
                    leadingIcon = {
                        Image(
                            painter = painterResource(id = R.drawable.ic_login_email),
                            contentDescription = stringResource(R.string.app_name)
                        )
                    },
                    isError = false,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                            softwareKeyboardController?.hide()
                            focusRequester2.requestFocus()
                        },

                        ),
                    singleLine = false,
                    maxLines = 1,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.onSurface,
                        unfocusedContainerColor = colorResource(id = R.color.transparent),
                        cursorColor = colorResource(id = R.color.white),
                        focusedIndicatorColor = colorResource(id = R.color.transparent),
                        disabledIndicatorColor = colorResource(id = R.color.transparent),
                        unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                        focusedLabelColor = Color.Blue
                    )
                )
                Spacer(modifier = Modifier.height(20.dp))

                // Mirrors the email field. Input goes through setPasswordChanged, and IME Done
                // moves focus to the login button through focusRequester3.
                val password = passwordChangedValue(passwordFieldState)
                //PasswordTextField
                TextField(
                    value = password,
                    onValueChange = {
                        setPasswordChanged(passwordFieldState, it)
                    },
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(0.5f)
                        .height(60.dp)
                        .border(
                            1.dp,
                            if (isPasswordFieldFocused.value) {
                                // Border color depends on focus only: yellow while focused, white
                                // otherwise. No error color applies here.
                                colorResource(id = R.color.app_yellow_color)
                            } else
                                colorResource(id = R.color.white),
                            RoundedCornerShape(16.dp)
                        )
                        .focusRequester(focusRequester2)
                        .onFocusChanged { isPasswordFieldFocused.value = it.isFocused },
                    textStyle = MaterialTheme.typography.customTypography.bodyLarge,
                    label = {
                        val annotatedStringSpan = buildAnnotatedString {
                            // Same label layout as the email field, but the marker uses Color.Red
                            // directly instead of a color resource.
                            append(" ")
                            pushStyle(
                                SpanStyle(color = Color.Red)
                            )
                            append(" *")
                            pushStringAnnotation(tag = "", annotation = "")
                            append(" ")
                            pop() // pop the style

                            pushStyle(SpanStyle(color = colorResource(R.color.thin_blue)))
                            append(context.getString(R.string.password))

                            pop()
                        }
                        Text(
                            text = annotatedStringSpan,
                            textAlign = TextAlign.Start,
                            color = colorResource(R.color.thin_blue),
                            style = MaterialTheme.typography.labelLarge
                        )
                    },
                    leadingIcon = {
                        Image(
                            painter = painterResource(id = R.drawable.ic_login_password),
                            contentDescription = stringResource(R.string.app_name)
                        )
                    },
                    isError = false,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                            softwareKeyboardController?.hide()
                            focusRequester3.requestFocus()
                        }
                    ),
                    singleLine = false,
                    maxLines = 1,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.onSurface,
                        unfocusedContainerColor = colorResource(id = R.color.transparent),
                        cursorColor = colorResource(id = R.color.white),
                        focusedIndicatorColor = colorResource(id = R.color.transparent),
                        disabledIndicatorColor = colorResource(id = R.color.transparent),
                        unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                        focusedLabelColor = Color.Blue
                    )

                )
                Spacer(modifier = Modifier.height(25.dp))

                // Receives the current email and password strings and the shared view model.
                // focusRequester3 is attached to the button here, so the password Done action
                // lands on it.
                LoginButtonTV(
                    navHostController,
                    focusRequester3,
                    email,
                    password,
                    loginViewModel,
                    snackBarStateRed = snackBarStateRed
                )
            }
        }
    }
}

/**
 * Validates and sends on click. It also observes the user response inside its own content, so
 * success and failure handling run during composition of this button.
 */
@Composable
fun ColumnScope.LoginButtonTV(
    navHostController: NavHostController,
    focusRequester3: FocusRequester,
    email: String,
    password: String,
    loginViewModel: LoginViewModel,
    snackBarStateRed: SnackbarHostState
) {
    val isButtonFocused = remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // prefHelper is the store that the success path writes every piece of account data to.
    val validation = CustomValidation()
    val prefHelper = BasePreferenceHelper(context)

    // Reads the same LiveData as LoginTV. The send condition below requires it to be exactly
    // false.
    val loginStatus = loginViewModel.liveDataLoginStatus.observeAsState().value

    // The click shows at most one snackbar, for the first failed check: email text, then password
    // text, then password format. The send condition repeats all three checks, so invalid input
    // never reaches the request.
    Button(
        onClick = {
            if (!validation.isValidText(email, "Email")) {
                // showSnackbar is a suspend call, so it runs in the remembered scope. It waits
                // until the message is dismissed, and further calls wait their turn, so repeated
                // presses queue messages.
                coroutineScope.launch {
                    showEmailError(snackBarStateRed, context)
                }
            } else if (!validation.isValidText(password, "Password")) {
                coroutineScope.launch {
                    showPasswordError(snackBarStateRed, context)
                }
            } else if (!validation.isValidPassword(password)) {
                coroutineScope.launch {
                    showPasswordFormatError(snackBarStateRed, context)
                }
            }
            val appVersion: String = try {
                // Any exception while reading package info falls back to an empty version string,
                // so a lookup failure does not stop the request.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                ""
            }

            if (
                loginStatus == false
                && validation.isValidText(email, "Email")
                && validation.isValidText(password, "Password")
                && validation.isValidPassword(password)
                && email.isNotEmpty()
                && password.isNotEmpty()
            ) {
                // Setting the status to true before sending shows the ring. Because the status is
                // no longer false, further clicks cannot send a second request until the response
                // resets it.
                loginViewModel.setLoginStatus(true)
                // Sends the credentials together with the fixed device type "TV", the Android
                // release string and the app version.
                loginViewModel.loginRequest(
                    email,
                    password,
                    "TV",
                    Build.VERSION.RELEASE,
                    appVersion
                )
            }

        },
        modifier = Modifier
            .background(colorResource(id = R.color.transparent))
            .fillMaxWidth(0.5f)
            .height(60.dp)
            .focusRequester(focusRequester3)
            .onFocusChanged { state ->
                setButtonFocused(isButtonFocused, state.isFocused)
            },
        shape = ButtonDefaults.shape(
            shape = RoundedCornerShape(16.dp),
            pressedShape = RoundedCornerShape(16.dp),
            focusedShape = RoundedCornerShape(16.dp),
            disabledShape = RoundedCornerShape(16.dp),
            focusedDisabledShape = RoundedCornerShape(16.dp),
        ),
        colors = ButtonDefaults.colors(
            contentColor = colorResource(id = if (isButtonFocused.value) R.color.blue_text else R.color.white),
            containerColor = if (isButtonFocused.value) colorResource(id = R.color.white) else MaterialTheme.colorScheme.onSurfaceVariant,
            pressedContainerColor = if (isButtonFocused.value) colorResource(id = R.color.white) else MaterialTheme.colorScheme.onSurfaceVariant,
            focusedContainerColor = if (isButtonFocused.value) colorResource(id = R.color.white) else MaterialTheme.colorScheme.onSurfaceVariant,
            disabledContainerColor = if (isButtonFocused.value) colorResource(id = R.color.white) else MaterialTheme.colorScheme.onSurfaceVariant,
        ),
    ) {
        // Fills the button and repeats its focus-dependent colors, so the label area matches the
        // button's focused and unfocused look.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterVertically)
                .background(MaterialTheme.colorScheme.onSecondaryContainer),
            colors = SurfaceDefaults.colors(
                contentColor = colorResource(id = if (isButtonFocused.value) R.color.blue_text else R.color.white),
                containerColor = if (isButtonFocused.value) colorResource(id = R.color.white) else MaterialTheme.colorScheme.onSurfaceVariant
            )
        ) {
            LoginButtonContent(context, isButtonFocused)
        }


        // Observed inside the button content. Whenever the LiveData holds a non-null response, the
        // block below runs on the next composition.
        val userResponseApi = loginViewModel.liveDataUserResponse.observeAsState()
        val userResponse = userResponseValue(userResponseApi)
        // Runs only when a response is present. The status is reset to false first, which hides
        // the ring and allows sending again.
        userResponse?.let { userResponse ->

            loginViewModel.setLoginStatus(false)
            // The success path needs both a true status and non-null data. A true status with null
            // data only resets and clears the response.
            if (userResponse.status) {
                userResponse.data?.let { data ->
                    prefHelper.setLoggedInState(true)
                    // The password typed in the field is stored alongside the user object returned
                    // by the server.
                    prefHelper.savePassword(password)
                    prefHelper.saveUser(data)
                    // WireGuard and product data are saved only when present. Protocol lists are
                    // saved as received.
                    data.wireguard?.let {
                        prefHelper.saveWireGuard(it)
                    }
                    data.product?.let {
                        prefHelper.saveProduct(it)
                    }
                    prefHelper.saveEnabledProtocols(data.enabled_protocols)
                    prefHelper.saveAvailableProtocols(data.available_protocols)
                    prefHelper.saveXPlatformToken(
                        "${data.userinfo?.email}_${System.currentTimeMillis()}"
                    )
                    // A new login starts with ad-block off and with the first entries of
                    // filterList and smartConnect as defaults.
                    prefHelper.saveAdBlockState(false)
                    prefHelper.saveFilterList(filterList[0])
                    prefHelper.saveSmartList(smartConnect[0])

                    data.servers?.let {
                        // Saved here so that getServerData() below can read the list back for the
                        // distance calculation.
                        prefHelper.saveServerData(it)
                    }


                    // Forwards the stored FCM token to the backend once the login data is saved.
                    loginViewModel.sendFcmToken(prefHelper.getFcmToken())

                    val recommendedServers = ArrayList<Server>()
                    prefHelper.getServerData()[0].servers?.let {
                        // Keeps only servers that have both lt and lg. distinctBy then keeps the
                        // first server for each lt value, so two servers with the same lt but
                        // different lg collapse into one.
                        val newList = it.filter { server ->
                            server.lt != null && server.lg != null

                        }.distinctBy { server -> server.lt }


                        // A single-slot buffer. Location.distanceBetween writes the distance in
                        // meters into results[0].
                        var results = FloatArray(1)

                        // The device position comes from the saved ip info object rather than from
                        // device location services.
                        val ipInfoObject = prefHelper.getIpinfo()
                        for ((index, server) in newList.withIndex()) {
                            val deviceLatitude: Double? = ipInfoObject?.latitute
                            val deviceLongitude: Double? = ipInfoObject?.longitude
                            val serverLatitude: Double? = newList[index].lt
                            val serverLongitude: Double? = newList[index].lg
                            if (deviceLatitude != null &&
                                serverLatitude != null &&
                                deviceLongitude != null &&
                                serverLongitude != null
                            ) {
                                Location.distanceBetween(
                                    deviceLatitude,
                                    deviceLongitude,
                                    serverLatitude,
                                    serverLongitude,
                                    results
                                )
                            }
                            // Stores the computed distance on the server object so the sort below
                            // can use it.
                            newList[index].distance = results[0]
                        }
                        // Sorted in ascending order, nearest first. For example, distances of
                        // 1200, 350 and 800 put the 350 m server first.
                        val sortedList = newList.sortedBy { server -> server.distance }
                        // An empty list saves no recommended server.
                        if (sortedList.isNotEmpty()) {
                            recommendedServers.add(sortedList[0])
                        }
                        // The list holds at most one server, so setRecommendedServerObject is
                        // called once or not at all.
                        for (recommendedServer in recommendedServers) {
                            prefHelper.setRecommendedServerObject(recommendedServer)
                        }
                    }

                    //InitializerViewModelFactory
                    val splashViewModel = viewModel<SplashViewModel>(
                        factory = InitializerViewModelFactoryBuilder().apply {
                            addInitializer(SplashViewModel::class) {
                                SplashViewModel(context)
                            }
                        }.build())

                    splashViewModelSplash = splashViewModel

                    val serverListViewModel = viewModel<ServerListViewModel>(
                        factory = InitializerViewModelFactoryBuilder().apply {
                            addInitializer(ServerListViewModel::class) {
                                ServerListViewModel(context)
                            }
                        }.build())
                    serverListViewModelSplash = serverListViewModel

                    val searchListViewModel = viewModel<SearchListViewModel>(
                        factory = InitializerViewModelFactoryBuilder().apply {
                            addInitializer(SearchListViewModel::class) {
                                // Reads the two globals assigned just above. splashViewModelSplash
                                // and serverListViewModelSplash must therefore be set before this
                                // initializer runs.
                                SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash)
                            }
                        }.build())

                    searchListViewModelSplash = searchListViewModel

                    // Fills in the recommended smart servers and the country data before the
                    // bottom bar screen opens.
                    serverListViewModelSplash.setRecommendedSmartServers()
                    serverListViewModelSplash.setCountryDataTV()

                    // Starts the bottom bar on index 0 and raises the home-pressed flag.
                    selectedItemIndex.value = 0
                    isHomeScreenPressed.value = true
                    // Popping first removes the login screen, so pressing back from the bottom bar
                    // does not return here.
                    navHostController.popBackStack()
                    navHostController.navigate(route = ScreenTV.BottomBarTV.route)
                }
            } else {
                // On failure, a server message is shown in the red snackbar when one is present.
                // Without a message the user sees nothing.
                userResponse.message?.let { message ->
                    coroutineScope.launch {
                        showLoginMessage(snackBarStateRed, message)
                    }

                }
            }
            // Clearing the response makes the next composition see null, so each response is
            // handled only once and the next login attempt starts fresh.
            loginViewModel.mutableLiveDataUserResponse.value = null
        }
    }
}

/**
 * Centers the login label. Its color follows the same focus state as the button colors.
 */
@Composable
private fun BoxScope.LoginButtonContent(context: Context, isButtonFocused: MutableState<Boolean>) {
    Text(
        text = context.getString(R.string.login),
        modifier = Modifier.align(Alignment.Center),
        color = colorResource(id = if (isButtonFocused.value) R.color.blue_text else R.color.white),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Plain text with optional transparency. The default alpha of 1 is fully opaque.
 */
@Composable
fun ColumnScope.TextMsgTV(
    text: String,
    color: Color,
    style: TextStyle,
    alpha: Float = 1f
) {

    Text(
        modifier = Modifier
            .padding(top = 0.dp)
            .alpha(alpha),
        text = text,
        color = color,
        style = style
    )
}

/**
 * Each error helper resolves its message from a string resource and suspends until the snackbar is
 * dismissed.
 */
private suspend fun showEmailError(snackBarStateRed: SnackbarHostState, context: Context) {
    snackBarStateRed.showSnackbar(context.getString(R.string.email_error))
}

private suspend fun showPasswordError(snackBarStateRed: SnackbarHostState, context: Context) {
    snackBarStateRed.showSnackbar(context.getString(R.string.password_error))
}

private suspend fun showPasswordFormatError(snackBarStateRed: SnackbarHostState, context: Context) {
    snackBarStateRed.showSnackbar(context.getString(R.string.password_length_error))
}

/**
 * Shows the server's message text as received, without a resource lookup.
 */
private suspend fun showLoginMessage(snackBarStateRed: SnackbarHostState, message: String) {
    snackBarStateRed.showSnackbar(message)
}

// Advances the login progress indicator while the request is running
private suspend fun animateLoadingProgress(progress: MutableFloatState) {
    // Stops once the value reaches 1 or more. There is no clamp, so the last step can land
    // slightly above 1.
    while (floatValueOf(progress) < 1f) {
        delay(100)
        setFloatValue(progress, floatValueOf(progress) + 0.1f)
    }
}

/**
 * Reading .value here still counts as a state read for the calling composable, so LoginTV
 * recomposes when the field changes.
 */
private fun textChangedValue(textFieldState: MutableState<String>): String {
    return textFieldState.value
}

private fun passwordChangedValue(textFieldState: MutableState<String>): String {
    return textFieldState.value

}

/**
 * Written from onFocusChanged. All the button, surface and label colors read this flag.
 */
private fun setButtonFocused(isButtonFocused: MutableState<Boolean>, value: Boolean) {
    isButtonFocused.value = value
}

private fun setPasswordChanged(textFieldState: MutableState<String>, value: String) {
    textFieldState.value = value
}

private fun setTextChanged(textFieldState: MutableState<String>, value: String) {
    textFieldState.value = value
}

/**
 * Null until the LiveData has a value, and null again after the response is cleared.
 */
private fun userResponseValue(userResponseApi: State<DataResponse<UserResponse?>?>) =
    userResponseApi.value

/**
 * Called from the indicator's progress lambda, so the float is read at draw time.
 */
private fun loadingProgressSource(progress: MutableFloatState) =
    floatValueOf(progress)

private fun floatValueOf(progress: MutableFloatState) = progress.floatValue

private fun setFloatValue(progress: MutableFloatState, value: Float) {
    progress.floatValue = value
}
