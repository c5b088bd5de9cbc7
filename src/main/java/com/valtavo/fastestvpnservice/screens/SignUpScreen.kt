/*
 * Shows the account sign-up screen and carries a new account through to a logged-in session.
 * SignUp owns the typed email and password, the visibility toggle and four error flags, and hands
 * each flag to SignUpButton as a value plus a setter. SignUpButton validates the input and calls
 * signUp on SignUpViewModel. When that succeeds it calls loginRequest on LoginViewModel, stores
 * the returned account in preferences, picks the nearest server and opens the main screen.
 * liveDataSignUpStatus is the busy flag through both requests: while it is true the screen is
 * dimmed, the fields are read-only, navigation is blocked and a second submit cannot start.
 */
package com.valtavo.fastestvpnservice.screens

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Build
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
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
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.filterList
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.ui.theme.outfitFontFamily
import com.valtavo.fastestvpnservice.utils.StaticMethods
import com.valtavo.fastestvpnservice.viewmodels.LoginViewModel
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SignUpViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import com.valtavo.fastestvpnservice.views.CustomValidation
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import com.valtavo.fastestvpnservice.widgets.SimpleAppWidget
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The sign-up form. Recomposes whenever the observed busy flag, the typed text or an error flag
 * changes.
 */
@Composable
fun SignUp(navHostController: NavHostController) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    val signUpViewModel: SignUpViewModel = viewModel()
    // Read again on every recomposition from the observed status. The dimming, the read-only
    // fields and the navigation guards below all take it from here. Each guard compares with
    // false, so a null value blocks navigation just as true does.
    var isSigningUp = signUpViewModel.liveDataSignUpStatus.observeAsState().value

    var textChanged by remember {
        mutableStateOf("")
    }
    var passwordChanged by remember {
        mutableStateOf("")
    }

    var passwordVisible by remember {
        mutableStateOf(false)
    }

    // showErrorEmail means the email is empty and showErrorEmail2 means it failed isValidEmail.
    // Only SignUpButton sets them, on a tap or while clearing them as the user types.
    var showErrorEmail by remember { mutableStateOf(false) }
    var showErrorEmail2 by remember { mutableStateOf(false) }
    // The same pair for the password. showErrorPass1 means empty, and showErrorPass2 means
    // isValidPassword rejected it.
    var showErrorPass1 by remember { mutableStateOf(false) }
    var showErrorPass2 by remember { mutableStateOf(false) }

    // Two hosts with different colours, drawn below as green and red. Validation and server error
    // messages in SignUpButton go to the red one.
    val snackBarState = remember { SnackbarHostState() }
    val snackBarStateRed = remember { SnackbarHostState() }

    Scaffold { padding ->
        Box(
                modifier = Modifier
                        .paint(
                                painterResource(
                                        id = if (isDarkTheme.value) R.drawable.bg_app else R.drawable.bg_img3
                                ),
                                contentScale = ContentScale.FillBounds
                        )
                        .alpha(if (isSigningUp!!) 0.6f else 1f)
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // A tap anywhere on the background drops focus and hides the keyboard.
                            // The fields' own Done actions do the same.
                            detectTapGestures(onTap = {
                                // Hide the keyboard
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            })
                        }
                        .windowInsetsPadding(WindowInsets.systemBars)
        ) {

            val view = LocalView.current
            // Casting the view's context to Activity requires the screen to be hosted directly in
            // an Activity; any other context makes the cast throw. The bar colours are set again
            // on every recomposition of this Box.
            val window = (view.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()

            ShowCustomSnackBar(snackBarState, R.color.switch_green, R.color.white)
            ShowCustomSnackBar(snackBarStateRed, R.color.Red, R.color.white)

            // The spinner is part of the composition only while the status is exactly true.
            // Leaving this branch cancels the LaunchedEffect below, and its endless loop with it.
            if (signUpViewModel.liveDataSignUpStatus.value == true) {
                var progress by remember { mutableFloatStateOf(0.1f) }
                // Keeps the indicator moving while the sign-up request runs
                LaunchedEffect(Unit) {
                    // Moves progress up by 0.1 every 100 ms, about one sweep per second. Once it
                    // reaches 1 it goes back to 0.1 rather than 0, so the ring never shows empty.
                    while (true) {
                        delay(100)
                        progress = if (progress >= 1f) 0.1f else progress + 0.1f
                    }
                }
                CircularProgressIndicator(
                        progress = { progress },
                        modifier = Modifier
                                .align(Alignment.Center)
                                .size(50.dp),
                        color = colorResource(id = R.color.yellow_text),
                        strokeWidth = 5.dp
                )
            }

            Column(
                    modifier = Modifier.fillMaxWidth()
                            .wrapContentHeight()
                            .background(Color.Transparent)
                            .align(Alignment.TopCenter)
                            .padding(bottom = 10.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
            ) {

                // The back arrow works only when no request is running, so leaving cannot cut off
                // a sign-up or login that is under way.
                IconButton(
                        modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp)
                                .align(Alignment.Start),
                        onClick = {
                            if (isSigningUp == false) {
                                navHostController.popBackStack()
                            }
                        }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
                Spacer(modifier = Modifier.height(0.dp))
                Image(
                        painter = painterResource(id = R.drawable.fastestapp_logo3x),
                        modifier = Modifier
                                .size(75.dp, 102.dp)
                                .background(Color.Transparent)
                                .padding(top = 0.dp)
                                .align(Alignment.CenterHorizontally),
                        contentDescription = "FastestVPN",
                )
            }

            Spacer(modifier = Modifier.height(0.dp))

            Column(modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.Transparent)
                    .align(Alignment.Center)
                    .padding(top = 12.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                Column(
                        modifier = Modifier.fillMaxWidth()
                                .wrapContentHeight(),
                        verticalArrangement = Arrangement.Center
                ) {

                    Text(
                            text = context.getString(R.string.hello_there),
                            modifier = Modifier
                                    .padding(start = 15.dp, top = 2.dp)
                                    .align(Alignment.Start),
                            color = Color.White,
                            style = MaterialTheme.typography.displayLarge
                    )

                    Text(
                            text = context.getString(R.string.please_register),
                            modifier = Modifier
                                    .padding(start = 15.dp, top = 4.dp)
                                    .align(Alignment.Start)
                                    .alpha(0.6f),
                            color = colorResource(R.color.white),
                            style = MaterialTheme.typography.customTypography.labelLarge
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                    // The border turns red if the email is empty or badly formed. Both flags clear
                    // on their own as the user types (see SignUpButton).
                    val emailBorderColor = if (showErrorEmail || showErrorEmail2) colorResource(R.color.red)
                    else colorResource(R.color.white)
                    TextField(
                            value = textChanged,
                            readOnly = isSigningUp,
                            textStyle = MaterialTheme.typography.customTypography.bodyMedium,
                            modifier = Modifier
                                    .padding(start = 15.dp, top = 10.dp, end = 15.dp)
                                    .align(Alignment.Start)
                                    .fillMaxWidth()
                                    .height(60.dp)
                                    .border(1.dp, emailBorderColor, RoundedCornerShape(16.dp)),
                            shape = RoundedCornerShape(16.dp),
                            colors = TextFieldDefaults.colors(
                                    focusedLabelColor = Color.Blue,
                                    unfocusedContainerColor = colorResource(id = R.color.transparent),
                                    focusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                                    focusedIndicatorColor = colorResource(id = R.color.transparent),
                                    disabledIndicatorColor = colorResource(id = R.color.transparent),
                                    unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                                    cursorColor = colorResource(id = R.color.white)
                            ),
                            keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Email,
                                    imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            }),
                            onValueChange = { newText -> textChanged = newText },
                            label = {
                                Text(
                                        text = context.getString(R.string.email_id),
                                        style = MaterialTheme.typography.labelLarge,
                                        color = colorResource(
                                                id = R.color.gray
                                        )
                                )
                            },
                            leadingIcon = {
                                Icon(imageVector = Icons.Default.Email, contentDescription = null)
                            },
                            maxLines = 1
                    )

                    Spacer(modifier = Modifier.height(20.dp))
                    // Same rule as the email border, using the two password flags.
                    val passwordBorderColor = if (showErrorPass1 || showErrorPass2) colorResource(R.color.red)
                    else colorResource(R.color.white)
                    TextField(
                            value = passwordChanged,
                            readOnly = isSigningUp,
                            textStyle = MaterialTheme.typography.customTypography.bodyMedium,
                            modifier = Modifier
                                    .padding(start = 15.dp, end = 15.dp)
                                    .align(Alignment.Start)
                                    .fillMaxWidth()
                                    .height(60.dp)
                                    .border(1.dp, passwordBorderColor, RoundedCornerShape(16.dp))
                                    .background(colorResource(id = R.color.transparent)),
                            shape = RoundedCornerShape(16.dp),
                            colors = TextFieldDefaults.colors(
                                    focusedLabelColor = Color.Blue,
                                    unfocusedContainerColor = colorResource(id = R.color.transparent),
                                    focusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                                    focusedIndicatorColor = colorResource(id = R.color.transparent),
                                    disabledIndicatorColor = colorResource(id = R.color.transparent),
                                    unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                                    cursorColor = colorResource(id = R.color.white)
                            ),
                            keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Password,
                                    imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            }),
                            visualTransformation = if (passwordVisible) VisualTransformation.None
                            else PasswordVisualTransformation(),
                            onValueChange = { newText -> passwordChanged = newText },
                            label = {
                                Text(
                                        text = context.getString(R.string.password),
                                        style = MaterialTheme.typography.labelLarge,
                                        color = colorResource(
                                                id = R.color.gray
                                        )
                                )
                            },
                            leadingIcon = {
                                Icon(imageVector = Icons.Default.Lock, contentDescription = null)
                            },
                            trailingIcon = {
                                val image = if (passwordVisible) Icons.Filled.Visibility
                                else Icons.Filled.VisibilityOff

                                IconButton(modifier = Modifier.background(Color.Transparent), onClick = {
                                    if (isSigningUp == false) {
                                        // The show/hide toggle is frozen while a request runs,
                                        // like the other controls.
                                        passwordVisible = !passwordVisible
                                    }
                                }) {
                                    Icon(imageVector = image, contentDescription = null, tint = MaterialTheme.colorScheme.secondary)
                                }
                            },
                            maxLines = 1
                    )

                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                            modifier = Modifier
                                    .padding(start = 15.dp, top = 15.dp)
                                    .fillMaxWidth()
                    ) {
                        // The tick icon turns red when any of the four error flags is set. It
                        // gives one combined signal next to the terms text.
                        val tickColor = if (showErrorEmail || showErrorEmail2 || showErrorPass1 || showErrorPass2)
                            colorResource(R.color.red)
                        else colorResource(R.color.white)
                        Icon(
                                painter = painterResource(R.drawable.tick_square3x),
                                contentDescription = "Logo",
                                modifier = Modifier.size(24.dp, 24.dp),
                                tint = tickColor
                        )
                        Text(
                                text = context.getString(R.string.by_creating_acc),
                                modifier = Modifier.padding(start = 15.dp),
                                color = colorResource(R.color.white),
                                style = MaterialTheme.typography.customTypography.bodyLarge
                        )
                    }

                    Spacer(modifier = Modifier.height(0.dp))
                    Row(
                            modifier = Modifier
                                    .padding(start = 15.dp)
                                    .fillMaxWidth()
                    ) {
                        // A transparent icon of the same 24 dp size as the tick above, so the
                        // terms link lines up with the text in the previous row.
                        Icon(
                                painter = painterResource(R.drawable.tick_square3x),
                                contentDescription = "Logo",
                                modifier = Modifier.size(24.dp),
                                tint = colorResource(R.color.transparent)
                        )
                        ClickableText(
                                text = AnnotatedString(context.getString(R.string.termsndcond)),
                                modifier = Modifier.padding(start = 15.dp),
                                style = MaterialTheme.typography.customTypography.titleLarge,
                                onClick = {
                                    if (isSigningUp == false) {
                                        // Opens the terms screen only when idle. Going back from
                                        // it returns to this form with its remembered state.
                                        navHostController.navigate(Screen.TermsAndConditions.route)
                                    }
                                },
                        )
                    }
                }
            }

            Column(
                    modifier = Modifier
                            .background(Color.Transparent)
                            .align(Alignment.BottomCenter)
                            .padding(top = 5.dp)
            ) {
                // Each error flag goes in twice: its current value, and a setter that writes back
                // into the state remembered here. SignUpButton can then both read and clear the
                // flags.
                SignUpButton(
                        signUpViewModel,
                        textChanged,
                        passwordChanged,
                        navHostController,
                        showErrorEmail1 = { isError ->
                            showErrorEmail = isError
                        },
                        isErrorEmail1 = showErrorEmail,
                        showErrorPass1 = { isError ->
                            showErrorPass1 = isError
                        },
                        isErrorPass1 = showErrorPass1,
                        showErrorPass2 = { isError ->
                            showErrorPass2 = isError
                        },
                        isErrorPass2 = showErrorPass2,
                        showErrorEmail2 = { isError ->
                            showErrorEmail2 = isError
                        },
                        isErrorEmail2 = showErrorEmail2,
                        snackBarState,
                        snackBarStateRed
                )

                Row(
                        modifier = Modifier
                                .padding(bottom = 25.dp)
                                .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Center
                ) {

                    Text(
                            text = context.getString(R.string.already_have_acc) + " ",
                            modifier = Modifier.padding(0.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.customTypography.labelLarge
                    )
                    ClickableText(
                            text = AnnotatedString(" ${context.getString(R.string.signin)}"),
                            modifier = Modifier.padding(0.dp),
                            style = MaterialTheme.typography.customTypography.titleMedium,
                            onClick = {
                                if (isSigningUp == false) {
                                    // Returns to the previous destination, but only when no
                                    // request is running.
                                    navHostController.popBackStack()
                                }
                            },
                    )
                }
            }
        }
    }
}

@Composable
fun ColumnScope.ShowErrorRowSignUp(errorText: String) {
    Row(
            modifier = Modifier
                    .align(alignment = Alignment.Start)
                    .padding(start = 16.dp, top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "Error",
                modifier = Modifier.size(14.dp),
                colorResource(R.color.red)
        )
        Text(
                modifier = Modifier.padding(
                        start = 5.dp
                ),
                text = errorText,
                style = TextStyle(
                        color = colorResource(R.color.red),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = outfitFontFamily
                )
        )
    }
}


/**
 * Draws the submit button, checks the input when tapped, and starts the sign-up. It also observes
 * the sign-up and login responses, inside the button's content, to finish the flow. The isError
 * values and show callbacks map to the flags remembered in SignUp.
 */
@Composable
fun ColumnScope.SignUpButton(
        signUpViewModel: SignUpViewModel,
        email: String,
        password: String,
        navHostController: NavHostController,
        showErrorEmail1: (Boolean) -> Unit,
        isErrorEmail1: Boolean,
        showErrorPass1: (Boolean) -> Unit,
        isErrorPass1: Boolean,
        showErrorPass2: (Boolean) -> Unit,
        isErrorPass2: Boolean,
        showErrorEmail2: (Boolean) -> Unit,
        isErrorEmail2: Boolean,
        snackBarState: SnackbarHostState,
        snackBarStateRed: SnackbarHostState
) {

    // Taken from the current ViewModelStoreOwner. Its liveDataUserResponse is observed below to
    // finish the flow once the login that follows a sign-up returns.
    val loginViewModel: LoginViewModel = viewModel()
    val context = LocalContext.current

    // A new helper and validator are created on every recomposition of this button.
    val prefHelper = BasePreferenceHelper(context)
    val customValidation = CustomValidation()
    val coroutineScope = rememberCoroutineScope()

    // Runs during composition, not on a tap. Once the user types anything, the "empty" flag
    // clears, and writing the state triggers one more recomposition.
    if (isErrorEmail1 && email.length > 0)
        showErrorEmail1(false)

    // The format flag clears only when the text both is non-empty and passes isValidEmail. Typing
    // one more character into a bad address keeps the border red until the address validates.
    if (isErrorEmail2 && email.length > 0 && customValidation.isValidEmail(email))
        showErrorEmail2(false)

    // Password counterpart of the empty-email rule above.
    if (isErrorPass1 && password.length > 0)
        showErrorPass1(false)

    // The password rule flag clears only once isValidPassword accepts the current text.
    if (isErrorPass2 && password.length > 0 && customValidation.isValidPassword(password))
        showErrorPass2(false)

    // Every flag is set again on each tap. The two format flags are updated only for non-empty
    // input; for empty input they keep their previous value. Only the first failure in the chain
    // below shows a snackbar. Example: email "a@b" and an empty password sets showErrorEmail1
    // false, showErrorEmail2 true if isValidEmail rejects it, and showErrorPass1 true. It shows
    // only the invalid-email message.
    Button(
            onClick = {
                val hasEmail = customValidation.isValidText(email, "Email")
                showErrorEmail1(!hasEmail)

                val isEmailWellFormed = customValidation.isValidEmail(email)
                if (email.length > 0)
                    showErrorEmail2(!isEmailWellFormed)

                val hasPassword = customValidation.isValidText(password, "Password")
                showErrorPass1(!hasPassword)

                val isPasswordLongEnough = customValidation.isValidPassword(password)
                if (password.length > 0)
                    showErrorPass2(!isPasswordLongEnough)

                if (!hasEmail) {
                    // Snackbars are shown from coroutines because showSnackbar suspends until the
                    // message is dismissed.
                    coroutineScope.launch {
                        snackBarStateRed.showSnackbar(context.getString(R.string.email_id_required))
                    }
                } else if (!isEmailWellFormed) {
                    coroutineScope.launch {
                        snackBarStateRed.showSnackbar(context.getString(R.string.invalid_email_id))
                    }
                } else if (!hasPassword) {
                    coroutineScope.launch {
                        snackBarStateRed.showSnackbar(context.getString(R.string.password_required))
                    }
                } else if (!isPasswordLongEnough) {
                    coroutineScope.launch {
                        snackBarStateRed.showSnackbar(context.getString(R.string.invalid_password_id))
                    }
                }

                if (signUpViewModel.liveDataSignUpStatus.value == false) {
                    // The request starts only when the status is exactly false, so a tap while
                    // busy or before the status has a value does nothing. All four checks are run
                    // again here, separately from the flag updates above.
                    Log.d("test_button", "onClick")
                    if (customValidation.isValidText(email, "Email")
                            && customValidation.isValidText(password, "Password")
                    ) {
                        if (customValidation.isValidPassword(password)) {
                            if (customValidation.isValidEmail(email)) {
                                // The status is set to true before the request, so the screen dims
                                // and the controls lock at once. A second tap fails the check
                                // above.
                                signUpViewModel.setSignUpStatus(true)
                                signUpViewModel.signUp(email, password)
                            }
                        }
                    }
                }
            },
            modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, bottom = 25.dp)
                    .background(colorResource(id = R.color.transparent))
                    .fillMaxWidth()
                    .height(60.dp),
            shape = RoundedCornerShape(15.dp),
            colors = ButtonDefaults.buttonColors(
                    contentColor = MaterialTheme.colorScheme.primaryContainer,
                    containerColor = MaterialTheme.colorScheme.onSecondaryContainer
            ),

            ) {
        // The code after the label runs every time the button's content recomposes. The two
        // observeAsState calls below tie response handling to this composable being on screen.
        Text(text = context.getString(R.string.signup), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)

        // The app version is sent with the login. If the package lookup throws, it falls back to
        // an empty string rather than failing the flow.
        val versionName: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        // Device type sent with the login: "TV" when StaticMethods.isTV reports one, otherwise
        // "android".
        val deviceType = if (StaticMethods.isTV(context)) "TV" else "android"

        // Handles the sign-up response. The status is cleared first; on success it is set back to
        // true straight away, so the screen stays locked across the follow-up login. On failure
        // the server's message, if there is one, goes to the red snackbar, and the form unlocks.
        signUpViewModel.liveDataSignUp.observeAsState().value?.let { signUpResponse ->
            signUpViewModel.setSignUpStatus(false)
            if (signUpResponse.status) {
                signUpViewModel.setSignUpStatus(true)
                // Logs in with the same email and password just registered, plus the platform
                // release and app version.
                loginViewModel.loginRequest(email, password, deviceType, Build.VERSION.RELEASE, versionName)
            } else {
                signUpResponse.message?.let { message ->
                    coroutineScope.launch {
                        snackBarStateRed.showSnackbar(message)
                    }
                }
            }
            // Runs after both branches. Once a response has been handled,
            // signUpViewModel.mutableLiveData is set to null.
            signUpViewModel.mutableLiveData.value = null
        }

        // Handles the login response. The busy flag is cleared whatever the outcome, so a failed
        // login unlocks the form to retry.
        val userResponse by loginViewModel.liveDataUserResponse.observeAsState()
        userResponse?.let { response ->
            Log.d("test_api_response live", "live: ${userResponse?.status} ${userResponse?.message}")
            signUpViewModel.setSignUpStatus(false)
            if (response.status) {
                // Everything here is saved only when the response has data. A success with null
                // data skips all storage and still runs the server pick and navigation below.
                response.data?.let { data ->
                    prefHelper.setLoggedInState(true)
                    prefHelper.savePassword(password)
                    prefHelper.saveUser(data)
                    data.wireguard?.let { prefHelper.saveWireGuard(it) }
                    data.product?.let { prefHelper.saveProduct(it) }
                    prefHelper.saveEnabledProtocols(data.enabled_protocols)
                    prefHelper.saveAvailableProtocols(data.available_protocols)
                    prefHelper.saveXPlatformToken("${data.userinfo?.email}_${System.currentTimeMillis()}")
                    prefHelper.saveAdBlockState(false)
                    // New accounts start with the first entry of filterList and of smartConnect,
                    // and ad blocking is off.
                    prefHelper.saveFilterList(filterList[0])
                    prefHelper.saveSmartList(smartConnect[0])
                    data.servers?.let { prefHelper.saveServerData(it) }
                    val fcmToken = prefHelper.getFcmToken()
                    // Sends the stored FCM token now that the user is logged in.
                    loginViewModel.sendFcmToken(fcmToken)
                    Log.d("Refreshed token: ", "SignUp: $fcmToken")
                }

                val smartServers = ArrayList<Server>()
                // Reads the first entry of the stored server data, so that list must not be empty.
                // Servers missing lt or lg are dropped, and servers that share an lt collapse to
                // the first one, even if their lg differs.
                prefHelper.getServerData()[0].servers?.let { servers ->
                    val distinctServers = servers
                            .filter { it.lt != null && it.lg != null }
                            .distinctBy { it.lt }
                    // One results array is shared by every distanceBetween call, which writes the
                    // distance in metres into results[0].
                    val results = FloatArray(1)
                    val ipInfo = prefHelper.getIpinfo()
                    distinctServers.forEachIndexed { index, server ->
                        val startLatitude = ipInfo?.latitute
                        val startLongitude = ipInfo?.longitude
                        val endLatitude = server.lt
                        val endLongitude = server.lg
                        // When ipInfo or any coordinate is null, distanceBetween is skipped.
                        // results[0] then still holds the previous server's distance, or 0 for the
                        // first, and that value is stored as this server's distance.
                        if (startLatitude != null && endLatitude != null
                                && startLongitude != null && endLongitude != null) {
                            Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results)
                        }
                        val distance = results[0]
                        distinctServers[index].distance = distance
                    }
                    // Sorted nearest first. For example, with distances of 800 000 m and 150 000
                    // m, the 150 000 m server becomes the recommended one.
                    val sortedServers = distinctServers.sortedBy { it.distance }
                    if (sortedServers.isNotEmpty()) {
                        smartServers.add(sortedServers[0])
                    }
                    // smartServers holds at most one server, the nearest, so the recommended
                    // server is set at most once.
                    for (server in smartServers) {
                        prefHelper.setRecommendedServerObject(server)
                        Log.d("smartLocationList", "S:: server = ${server.server_name}")
                    }
                }

                // These are assigned through viewModel with initializers, which build a new
                // instance only if the current owner has none. SearchListViewModel is built from
                // the other two, so it must be created last.
                splashViewModelSplash = viewModel { SplashViewModel(context) }
                serverListViewModelSplash = viewModel { ServerListViewModel(context) }
                searchListViewModelSplash = viewModel { SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash) }
                // Called after the preference writes above in this same pass, so these two calls
                // run after the new account's servers and recommended server have been saved.
                serverListViewModelSplash.setRecommendedSmartServers()
                serverListViewModelSplash.setCountryData()

                // Tell the home screen widget that the user is logged in
                val intent = Intent(context, SimpleAppWidget::class.java)
                // An explicit broadcast to SimpleAppWidget with action "ACTION_LOGIN", so the
                // widget can switch to its logged-in state.
                intent.action = "ACTION_LOGIN"
                context.sendBroadcast(intent)

                // This screen is popped before the main screen opens, so back from the main screen
                // does not return to the sign-up form.
                navHostController.popBackStack()
                navHostController.navigate(Screen.BottomBarMainScreen.route)
            } else {
                // On a failed login only the server message is shown. The account already exists,
                // and the form is unlocked for another try.
                response.message?.let { message -> coroutineScope.launch { snackBarStateRed.showSnackbar(message) } }
            }
            // Runs after both branches. Once the login response has been handled,
            // loginViewModel.mutableLiveDataUserResponse is set to null.
            loginViewModel.mutableLiveDataUserResponse.value = null
        }
    }
}


@Preview(
        name = "Light Theme",
        uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
fun SignUpPreview() {
}

@Preview(
        name = "Dark Theme",
        uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun SignUpPreviewDark() {
}
