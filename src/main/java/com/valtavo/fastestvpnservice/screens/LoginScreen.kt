/*
 * Draws the sign-in screen and runs the login round trip. Login holds the email, password, error
 * flags and password visibility, and renders a background, logo, fields, links and a sign-in
 * button. SignInButton checks the input, shows a red snackbar for the first problem, and starts
 * loginViewModel.loginRequest only when every check passes. Each user response that comes back is
 * processed once. A success writes the account, protocol, server and default settings to
 * BasePreferenceHelper, picks the nearest server, builds the shared view models, notifies the
 * widget and moves to the main screen; a failure shows the server's message.
 */
package com.valtavo.fastestvpnservice.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Build
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.filterList
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.ui.theme.outfitFontFamily
import com.valtavo.fastestvpnservice.viewmodels.LoginViewModel
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import com.valtavo.fastestvpnservice.views.CustomValidation
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import com.valtavo.fastestvpnservice.widgets.SimpleAppWidget
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen entry point. The in-progress flag from LoginViewModel (loginStatus) is read on every
 * recomposition. It dims the screen, makes both fields read-only, shows the spinner and stops the
 * password toggle and the two navigation links from working while a request is pending.
 */
@Composable
fun Login(navHostController: NavHostController) {

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    val randomNumber = Random.nextInt(1, 999)
    val loginViewModel: LoginViewModel = viewModel()
    // True from the moment SignInButton sends a request until the response is handled, so it acts
    // as the single "busy" flag for the whole screen.
    val loginStatus = loginViewModel.liveDataLoginStatus.observeAsState().value

    // The typed email and password live here, above SignInButton, so the button reads the current
    // values on every recomposition.
    val textChanged = remember { mutableStateOf("") }
    val passwordChanged = remember { mutableStateOf("") }

    // These are three separate error flags: email empty or invalid, password empty or invalid, and
    // password failing isValidPassword. SignInButton sets and clears them through the lambdas
    // passed below.
    val showErrorEmail = remember { mutableStateOf(false) }
    val showErrorPass1 = remember { mutableStateOf(false) }
    val showErrorPass2 = remember { mutableStateOf(false) }

    // Toggled by the eye icon; false masks the password with PasswordVisualTransformation.
    val passwordVisible = remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Handed to SignInButton, which writes everything learned from a successful login into it.
    val basePreferenceHelper = BasePreferenceHelper(context)

    // There are two hosts, drawn green and red by ShowCustomSnackBar. Every message raised in this
    // file goes to the red one.
    val snackBarState = remember { SnackbarHostState() }
    val snackBarStateRed = remember { SnackbarHostState() }

    // The background drawable follows the shared isDarkTheme flag, so switching theme swaps the
    // image on the next recomposition.
    val backgroundColor = if (isDarkTheme.value) R.drawable.bg_app else R.drawable.bg_img3

    Scaffold() {
        // The whole content is dimmed to 60% while a request is in flight (loginStatus == true)
        // and shown at full opacity otherwise.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painterResource(id = backgroundColor), // Load the background image
                    contentScale = ContentScale.FillBounds
                )
                .alpha(
                    // Alpha value based on the login status
                    if (loginStatus == true) 0.6f else 1.0f
                )
                .windowInsetsPadding(WindowInsets.systemBars)
                // Tapping outside the fields hides the keyboard
                .pointerInput(Unit) {
                    // A tap anywhere not consumed by a child hides the soft keyboard and drops
                    // focus from whichever field holds it.
                    detectTapGestures(onTap = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    })
                }
        )
        {
            val view = LocalView.current
            // Assumes the composable is hosted directly in an Activity, because the view context
            // is cast to one. Making both bars transparent lets the background image run behind
            // them, and windowInsetsPadding above keeps the content clear of the bars.
            val window = (view.context as Activity).window

            // Set transparent status and navigation bars
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            window.navigationBarColor = android.graphics.Color.TRANSPARENT

            //SnackBar
            ShowCustomSnackBar(snackBarState, R.color.switch_green, R.color.white)
            // Both hosts are composed inside the Box, so a snackbar overlays the form instead of
            // pushing it.
            ShowCustomSnackBar(snackBarStateRed, R.color.Red, R.color.white)

            // Reads the LiveData value directly, not the observed state. The spinner block enters
            // composition when a request starts and leaves it when SignInButton resets the flag to
            // false.
            if (loginViewModel.liveDataLoginStatus.value == true) {
                // Because this value is remembered inside the conditional block, it is dropped
                // when the block leaves composition. Each new login therefore restarts the spinner
                // at 0.1.
                val progress = remember { mutableFloatStateOf(0.1f) }
                // LaunchedEffect to simulate progress
                LaunchedEffect(Unit) {
                    // The progress is simulated, not tied to the network call. It starts at 0.1
                    // and adds 0.1 once a second, reaching about 1.0 after roughly nine seconds.
                    // The loop then stops and the ring stays full until the response arrives.
                    while (progress.floatValue < 1f) {
                        progress.floatValue += 0.1f
                        delay(1000)
                    }
                }
                // Display a CircularProgressIndicator to show loading progress
                CircularProgressIndicator(
                    progress = { progress.floatValue },
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center),
                    color = colorResource(R.color.yellow_text),
                    strokeWidth = 5.dp
                )
            }

            Image(
                painter = painterResource(R.drawable.fastestapp_logo3x),
                contentDescription = "FastestVPN",
                modifier = Modifier
                    .padding(top = 50.dp)
                    .size(75.dp, 102.dp)
                    .align(Alignment.TopCenter)
            )

            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                /* Display the main heading and subheading */
                TextMsg(context.getString(R.string.welcome_back), Color.White, MaterialTheme.typography.displayLarge)

                Spacer(Modifier.height(8.dp))
                // The subtitle is drawn at 60% opacity through TextMsg's alpha parameter.
                TextMsg(context.getString(R.string.please_login), colorResource(R.color.white), MaterialTheme.typography.customTypography.labelLarge, 0.6f)

                // The email field below is read-only while loading, and its border turns red while
                // showErrorEmail is set. singleLine is false but maxLines is 1, so text stays on
                // one visible line while the IME still offers Done, which hides the keyboard and
                // clears focus.
                Spacer(Modifier.height(20.dp))

                /* Text field for entering the username */
                TextField(
                    readOnly = loginStatus!!,
                    value = textChanged.value,
                    onValueChange = {
                        textChanged.value = it
                    },
                    label = {
                        TextFieldLabel(
                            text = context.getString(R.string.login_email),
                            backgroundColor = colorResource(R.color.transparent),
                            textColor = colorResource(R.color.grey_border)
                        )
                    },
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp)
                        .align(Alignment.Start)
                        .fillMaxWidth()
                        .height(60.dp)
                        .border(
                            1.dp,
                            if (showErrorEmail.value) colorResource(R.color.red) else colorResource(R.color.white),
                            RoundedCornerShape(16.dp)
                        )
                        .background(colorResource(R.color.transparent))
                        .clickable(onClick = {}),
                    textStyle = MaterialTheme.typography.customTypography.bodyMedium,
                    leadingIcon = {
                        Image(
                            painter = painterResource(R.drawable.email),
                            contentDescription = "Email Icon"
                        )
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    }),
                    singleLine = false,
                    maxLines = 1,
                    minLines = 1,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.colors(
                        focusedLabelColor = Color.Blue,
                        unfocusedContainerColor = colorResource(R.color.transparent),
                        focusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                        focusedIndicatorColor = colorResource(R.color.transparent),
                        disabledIndicatorColor = colorResource(R.color.transparent),
                        unfocusedIndicatorColor = colorResource(R.color.transparent),
                        cursorColor = colorResource(R.color.white),
                    )
                )

                Spacer(Modifier.height(20.dp))

                /* Text field for entering the password */
                val borderColor = when {
                    // If either password flag is set, the border is red; the empty-password check
                    // wins the branch, but both give the same colour.
                    showErrorPass1.value -> colorResource(R.color.red)
                    showErrorPass2.value -> colorResource(R.color.red)
                    else -> colorResource(R.color.white) // Default border color
                }

                // The password field mirrors the email field: read-only while loading, with the
                // same colours and Done handling. It masks its text unless passwordVisible is
                // true.
                TextField(
                    readOnly = loginStatus!!,
                    value = passwordChanged.value,
                    onValueChange = {passwordChanged.value = it},
                    label = {
                        TextFieldLabel(
                            text = context.getString(R.string.login_password),
                            backgroundColor = colorResource(R.color.transparent),
                            textColor = colorResource(R.color.grey_border)
                        )
                    },
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp)
                        .align(Alignment.Start)
                        .fillMaxWidth()
                        .height(60.dp)
                        .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                        .background(colorResource(R.color.transparent))
                        .clickable(onClick = {}),
                    textStyle = MaterialTheme.typography.customTypography.bodyLarge,
                    leadingIcon = {
                        Image(
                            painter = painterResource(R.drawable.lock),
                            contentDescription = "Password Icon"
                        )
                    },
                    trailingIcon = {
                        val image = if (passwordVisible.value)
                            painterResource(R.drawable.ic_invisible)
                        else painterResource(R.drawable.custom_eye)

                        val description = if (passwordVisible.value) "Hide password" else "Show password"

                        if (loginStatus == true)
                            Icon(painter = image, description, Modifier.size(20.dp))
                        else
                            Image(
                                image,
                                description,
                                Modifier
                                    .size(20.dp, 20.dp)
                                    .clickable {
                                        // This is reached only when no request is pending. During
                                        // loading the trailing slot shows a plain Icon without a
                                        // click handler, so visibility cannot change.
                                        passwordVisible.value = !passwordVisible.value
                                    }
                            )
                    },
                    visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    }),
                    singleLine = false,
                    maxLines = 1,
                    minLines = 1,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.colors(
                        focusedLabelColor = Color.Blue,
                        unfocusedContainerColor = colorResource(R.color.transparent),
                        focusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                        focusedIndicatorColor = colorResource(R.color.transparent),
                        disabledIndicatorColor = colorResource(R.color.transparent),
                        unfocusedIndicatorColor = colorResource(R.color.transparent),
                        cursorColor = colorResource(R.color.white),
                    )
                )
                // The link navigates to ForgotPassword only when loginStatus is false, so taps
                // during a pending login are ignored.
                Spacer(Modifier.height(20.dp))

                /* Forgot Password button */
                ClickableText(
                    text = AnnotatedString(context.getString(R.string.forgot_pass)),
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .align(Alignment.End),
                    style = MaterialTheme.typography.customTypography.titleSmall,
                    onClick = {
                        if (!loginStatus!!)
                            navHostController.navigate(Screen.ForgotPassword.route)
                    }
                )
            }

            // This bottom column holds the sign-in button and the sign-up prompt, anchored to the
            // bottom of the Box apart from the centred form.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /* Sign-in button, all field validations and behaviors are handled here */
                SignInButton(navHostController, textChanged.value, passwordChanged.value, loginViewModel, basePreferenceHelper,
                    { showErrorEmail.value = it }, showErrorEmail.value,
                    { showErrorPass1.value = it }, showErrorPass1.value,
                    { showErrorPass2.value = it }, showErrorPass2.value,
                    snackBarState, snackBarStateRed, context)

                // The busy flag is passed to TextMsgSignUp as isEnabled. The sign-up link works
                // only when it is false.
                Row(
                    modifier = Modifier
                        .padding(
                            bottom = 25.dp,
                        )
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    TextMsgSignUp(navHostController, loginViewModel, loginStatus!!, context)
                }
            }
        }
    }
}

/**
 * This shows a red warning icon followed by red 14sp text. It is aligned to the start of the
 * enclosing Column and indented 16dp to sit under a field.
 */
@Composable
fun ColumnScope.ShowErrorRow(errorText: String) {
    Row(
        modifier = Modifier
            .align(Alignment.Start)
            .padding(start = 16.dp, top = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = "Error",
            modifier = Modifier
                .size(14.dp),
            tint = colorResource(R.color.red)
        )
        Text(
            text = errorText,
            style = TextStyle(
                color = colorResource(R.color.red),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = outfitFontFamily
            ),
            modifier = Modifier.padding(start = 5.dp)
        )
    }
}

/**
 * This shows "don't have an account" text followed by a clickable sign-up label. The label is
 * prefixed with a space so the two read as one sentence. A tap navigates to SignUp only when
 * isEnabled is false, i.e. when no login is pending.
 */
@Composable
fun RowScope.TextMsgSignUp(navHostController: NavHostController, loginViewModel: LoginViewModel, isEnabled: Boolean, context: Context) {
    Text(
        text = context.getString(R.string.dont_have_acc),
        modifier = Modifier
            .padding(0.dp),
        style = MaterialTheme.typography.customTypography.labelLarge
    )

    ClickableText(
        text = AnnotatedString(" " + context.getString(R.string.signup)),
        modifier = Modifier.padding(0.dp),
        style = MaterialTheme.typography.customTypography.titleMedium,
        onClick = {
            if (!isEnabled)
                navHostController.navigate(Screen.SignUp.route)
        }
    )
}

/**
 * Each error flag arrives as a setter lambda plus its current value, so this composable can both
 * read and change state owned by Login. The button's content lambda also watches the login
 * response and performs all post-login work. For that reason, this composable must stay in
 * composition for the whole time a request is pending.
 */
@Composable
fun ColumnScope.SignInButton(navHostController: NavHostController, email: String, password: String, loginViewModel: LoginViewModel, prefHelper: BasePreferenceHelper,
                             showErrorEmail: (Boolean) -> Unit, isError: Boolean, showErrorPass: (Boolean) -> Unit, isErrorPass: Boolean,
                             showErrorPass2: (Boolean) -> Unit, isErrorPass2: Boolean, snackBarState: SnackbarHostState,
                             snackBarStateRed: SnackbarHostState, context: Context)
{
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // A new instance is made on each recomposition. Only isValidText and isValidPassword are used,
    // both as pure checks on the current strings.
    val customValidation = CustomValidation()

    //Validations
    if (isError && email.isNotEmpty())
        // These checks run on every recomposition, i.e. on each keystroke. An email error clears
        // as soon as the field is non-empty. The empty-password error clears the same way. The
        // rule error clears only once the password passes isValidPassword. New errors are raised
        // only by a tap.
        showErrorEmail(false)
    if (isErrorPass && password.isNotEmpty())
        showErrorPass(false)
    if (isErrorPass2 && password.isNotEmpty())
        if (customValidation.isValidPassword(password))
            showErrorPass2(false)

    // Button handles taps through onClick; the extra clickable modifier only adds a log entry.
    Button(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, bottom = 25.dp)
            .background(color = colorResource(R.color.transparent))
            .fillMaxWidth()
            .height(60.dp)
            .clickable(onClick = {
                Log.i("button", "signup_button")
            }),
        onClick = {
            val isValidEmail = customValidation.isValidText(email, "Email")
            showErrorEmail(!isValidEmail)
            val isValidPassword = customValidation.isValidText(password, "Password")
            showErrorPass(!isValidPassword)
            val isPasswordLongEnough = customValidation.isValidPassword(password)
            if (password.isNotEmpty())
                showErrorPass2(!isPasswordLongEnough)
            Log.d("test_snackbar", "sb in = $isValidEmail")
            if (!isValidEmail) {
                // Only one snackbar is shown per tap, chosen in priority order: invalid email
                // first, then invalid password, then the password rule. For example, an empty
                // email with a short password reports only the email. showErrorPass2 is set only
                // when the password is non-empty, so an empty password raises just the
                // required-field error.
                coroutineScope.launch {
                    showEmailErrorSnackBar(snackBarStateRed, context)
                }
            } else if (!isValidPassword) {
                coroutineScope.launch {
                    showPasswordErrorSnackBar(snackBarStateRed, context)
                }
            } else {
                // This is reached only when both fields pass isValidText; a failing
                // isValidPassword then gets its own message.
                if (!isPasswordLongEnough) {
                    coroutineScope.launch {
                        showPasswordRuleSnackBar(snackBarStateRed, context)
                    }
                }
            }

            //App version
            val appversion: String = try {
                // The version name of the installed package is sent with the request. Any failure
                // reading it falls back to an empty string instead of stopping the login.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                ""
            }
            if ((loginViewModel.liveDataLoginStatus.value == false) &&
                customValidation.isValidText(email, "Email") &&
                customValidation.isValidText(password, "Password") &&
                customValidation.isValidPassword(password) &&
                email.isNotEmpty() && password.isNotEmpty()
            ) {
                // The busy flag is set before the request starts. This guard then rejects further
                // taps, and the screen switches to its loading look until the response handler
                // below clears it. The checks repeat the ones above, so a request goes out only
                // when no snackbar was shown.
                loginViewModel.setLoginStatus(true)
                loginViewModel.loginRequest(
                    email, password, "android", Build.VERSION.RELEASE, appversion)
            }
        },

        shape = RoundedCornerShape(15.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.onSecondaryContainer,
            contentColor = MaterialTheme.colorScheme.primaryContainer,
        )
    ) {
        // Everything after the label runs as part of the button's content composition. This is
        // where the observed response is turned into saved state and navigation.
        Text(
            text = context.getString(R.string.signin),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )

        // This shadows the context parameter with the composition's context; the view model
        // factories below capture this one.
        val context = LocalContext.current

        // Observe the user response and update relevant user data and status in the shared preferences.
        val userResp = loginViewModel.liveDataUserResponse.observeAsState().value

        // Check if the user response is not null.
        if (userResp != null) {
            // Update the login status to false after receiving the user response.
            loginViewModel.setLoginStatus(false)
            // Check if the user response status is true.
            if (userResp.status) {
                // Check if the user data is not null.
                if (userResp.data != null) {
                    // Set the logged-in state to true in the shared preferences.
                    prefHelper.setLoggedInState(true)
                    // Save the user's password in the shared preferences.
                    prefHelper.savePassword(password)

                    // Save the user data in the shared preferences.
                    userResp.data?.let { prefHelper.saveUser(it) }

                    // Save the user's VPN credentials/ WireGuard in the shared preferences.
                    userResp.data?.wireguard?.let { prefHelper.saveWireGuard(it) }
                    // Save the user's product information in the shared preferences.
                    userResp.data?.product?.let { prefHelper.saveProduct(it) }

                    // Save the user's enabled VPN protocols in the shared preferences.
                    prefHelper.saveEnabledProtocols(userResp.data?.enabled_protocols)
                    // Save the user's available VPN protocols in the shared preferences.
                    prefHelper.saveAvailableProtocols(userResp.data?.available_protocols)

                    prefHelper.saveXPlatformToken(userResp.data?.userinfo?.email + "_" + System.currentTimeMillis())

                    //Save Adblock
                    prefHelper.saveAdBlockState(false)

                    //Save Filter
                    prefHelper.saveFilterList(filterList[0])
                    //Save Smart protocol
                    prefHelper.saveSmartList(smartConnect[0])

                    //Save server data
                    userResp.data?.servers?.let { servers ->
                        prefHelper.saveServerData(servers)
                    }
                    //Save fcm token for notification
                    loginViewModel.sendFcmToken(prefHelper.fcmToken)

                    // Pick the nearest server as the recommended one
                    val smartLocationList = mutableListOf<Server>()
                    // Servers are taken from the first saved server group. Only those with both
                    // coordinates are kept, and distinctBy keeps the first server for each
                    // latitude, so servers sharing a latitude collapse to one.
                    val serversListFiltered = prefHelper.serverData[0].servers
                        ?.filter { it.lt != null && it.lg != null }?.distinctBy { it.lt }
                    // This one-element array is reused for every call. Location.distanceBetween
                    // writes the distance in metres into results[0], which is then copied onto the
                    // server.
                    val results = FloatArray(1)
                    val ipInfo = prefHelper.ipinfo
                    // Each server's distance is measured from the coordinates stored in ipinfo.
                    // The measurement runs only when the ip info and the server both have latitude
                    // and longitude.
                    serversListFiltered?.let { filtered ->
                        filtered.forEachIndexed { index, server ->
                            val latitude = ipInfo?.latitute
                            val longitude = ipInfo?.longitude
                            val lt = server.lt
                            val lg = server.lg
                            // Location.distanceBetween needs non-null doubles, so both sides are
                            // checked together before the call.
                            if (latitude != null && lt != null && longitude != null && lg != null) {
                                Location.distanceBetween(
                                    latitude, longitude,
                                    lt, lg, results
                                )
                            }
                            // Distance is written onto the server object itself, so the sort below
                            // and any later reader of these objects see it.
                            filtered[index].distance = results[0]
                        }
                        // This sorts ascending and keeps only the first entry, the nearest server.
                        // For example, distances of 1200 m and 800 m give the 800 m server. An
                        // empty list leaves smartLocationList empty and no recommendation is
                        // saved.
                        filtered.sortedBy { it.distance }
                            .let { sortedServers ->
                                if (sortedServers.isNotEmpty()) {
                                    smartLocationList.add(sortedServers[0])
                                }
                            }
                        // The list holds at most one server, so this stores a single recommended
                        // server when one was found.
                        smartLocationList.forEach { server ->
                            prefHelper.setRecommendedServerObject(server)
                            Log.d("smartLocationList", "L:: server = ${server.server_name}")
                        }
                    }
                    // Each view model is fetched through viewModel with a factory. The factory is
                    // used only if the current ViewModelStoreOwner has no instance of that class
                    // yet. The three references are assigned here so later screens can use them.
                    splashViewModelSplash = viewModel(factory = viewModelFactory {
                        initializer {
                            SplashViewModel(context)
                        }
                    })

                    serverListViewModelSplash = viewModel(factory = viewModelFactory {
                        initializer {
                            ServerListViewModel(context)
                        }
                    })

                    // SearchListViewModel takes the other two in its constructor, so it must be
                    // created after them.
                    searchListViewModelSplash = viewModel(factory = viewModelFactory {
                        initializer {
                            SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash)
                        }
                    })

                    // These run after the recommended server and server data have been saved
                    // above, which they may read back from preferences.
                    serverListViewModelSplash.setRecommendedSmartServers()
                    serverListViewModelSplash.setCountryData()

                    // Send the broadcast
                    val intent = Intent(context, SimpleAppWidget::class.java).apply {
                        // This is an explicit broadcast to the home-screen widget receiver, with
                        // an action string it can match to refresh its display after login.
                        action = "ACTION_LOGIN"
                    }
                    // This sends a broadcast.
                    context.sendBroadcast(intent)

                    // Navigate to the main screen if the login was successful.
                    navHostController.popBackStack()
                    // Popping first removes the login screen from the back stack, so Back from the
                    // main screen does not return here.
                    navHostController.navigate(Screen.BottomBarMainScreen.route)
                }
            } else {
                // Show the login error snackbar with the appropriate message
                userResp.message?.let {
                    // On a failed login, the server's message is shown in the red snackbar. If no
                    // message came back, nothing is shown, but the busy flag was already cleared
                    // above.
                    coroutineScope.launch {
                        showLoginErrorSnackBar(snackBarStateRed,
                            it
                        )
                    }
                }
            }
            // Clearing the response makes this block run once per response. Otherwise the next
            // recomposition would save the data and navigate again. A second failure message would
            // also repeat.
            loginViewModel.mutableLiveDataUserResponse.value = null
        }
    }
}

/**
 * This draws left-aligned text indented 15dp, with an optional opacity; 1f means fully opaque.
 */
@Composable
fun ColumnScope.TextMsg(text: String, color: Color, style: TextStyle, alpha: Float = 1f) {
    Text(
        text = text,
        modifier = Modifier
            .padding(start = 15.dp)
            .align(Alignment.Start)
            .alpha(alpha),
        color = color,
        style = style
    )
}

/**
 * Design-time previews render the full Login screen with a throwaway nav controller, in light and
 * dark modes.
 */
@Preview(name = "Light Mode")
@Composable
fun LoginPreview() {
    val navController = rememberNavController()
    Login(navController)
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    name = "Dark Mode"
)
@Composable
fun LoginPreviewDark() {
    val navController = rememberNavController()
    Login(navController)
}

/**
 * This is the floating label used by both text fields, drawn on the given background in the custom
 * bodySmall style.
 */
@Composable
fun TextFieldLabel(text: String, backgroundColor: Color, textColor: Color) {
    Text(
        text = text,
        modifier = Modifier.background(backgroundColor),
        color = textColor,
        style = MaterialTheme.typography.customTypography.bodySmall
    )
}

/**
 * Each snackbar helper below suspends inside showSnackbar until the message is dismissed, which is
 * why callers launch them in a coroutine. Messages sent to the same host wait in turn rather than
 * overlap.
 */
suspend fun showEmailErrorSnackBar(snackBarStateRed: SnackbarHostState, context: Context) {
    snackBarStateRed.showSnackbar(context.getString(R.string.email_id_required))
}

/**
 * This shows the password-required message.
 */
suspend fun showPasswordErrorSnackBar(snackBarStateRed: SnackbarHostState, context: Context) {
    snackBarStateRed.showSnackbar(context.getString(R.string.password_required))
}

/**
 * This shows the message for a non-empty password that fails isValidPassword.
 */
suspend fun showPasswordRuleSnackBar(snackBarStateRed: SnackbarHostState, context: Context) {
    snackBarStateRed.showSnackbar(context.getString(R.string.invalid_password_id))
}

/**
 * This shows text supplied by the login response instead of a string resource.
 */
suspend fun showLoginErrorSnackBar(snackBarStateRed: SnackbarHostState, message: String) {
    snackBarStateRed.showSnackbar(message)
}
