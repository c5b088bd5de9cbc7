/*
 * Shows a screen where the user enters an email address to request a password reset code.
 * ForgotPassword keeps the typed email and a loader flag in remembered state and checks the email
 * with CustomValidation on every recomposition. The button either calls
 * LoginViewModel.forgotPassword or shows a red snackbar. The reply comes back through
 * liveDataForgotPassword and is observed inside the button content: that hides the loader, passes
 * the reply to one of the suspend helpers at the bottom of the file, and resets the LiveData to
 * null so the reply is handled only once.
 */
package com.valtavo.fastestvpnservice.screens

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.viewmodels.LoginViewModel
import com.valtavo.fastestvpnservice.views.CustomValidation
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Uses two snackbar hosts: snackBarState shows success messages on green and snackBarStateRed
 * shows errors on red. Each host is passed to its own ShowCustomSnackBar, so which host a message
 * is sent to decides its colour.
 */
@Composable
fun ForgotPassword(navHostController: NavHostController) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val viewModel = viewModel<LoginViewModel>()
    val snackBarState = remember { SnackbarHostState() }
    val snackBarStateRed = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Set to true when a valid email is submitted and back to false only when a forgot-password
    // reply is observed. Nothing else in this screen clears it.
    var showLoader by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .paint(
                painter = painterResource(id = if (isDarkTheme.value) R.drawable.bg_app else R.drawable.bg_img3),
                contentScale = ContentScale.FillBounds
            )
            .fillMaxSize()
            .pointerInput(Unit) {
                // Tapping anywhere on the background drops focus from the email field and hides
                // the soft keyboard.
                detectTapGestures {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            }
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart
    ) {
        // The view's context must be an Activity or this cast throws. The bar colours are
        // reassigned on every recomposition of this Box.
        val window = (LocalView.current.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()
        ShowCustomSnackBar(
            snackBarHostState = snackBarState,
            backgroundColor = R.color.switch_green,
            R.color.white
        )
        ShowCustomSnackBar(
            snackBarHostState = snackBarStateRed,
            backgroundColor = R.color.Red,
            R.color.white
        )
        // The progress state and its animation exist only while showLoader is true. When the flag
        // turns false they leave composition, which cancels the LaunchedEffect loop; the next time
        // the loader appears, the state starts again from 0.1.
        if (showLoader) {
            val progress = remember {
                mutableFloatStateOf(0.1f)
            }
            LaunchedEffect(Unit) {
                // Steps progress from 0.01 to 1.00 in 100 steps of 150 ms, so one sweep takes
                // about 15 seconds. It then jumps back to 0.1 and repeats for as long as the
                // loader is shown.
                while (true) {
                    for (i in 1..100) {
                        progress.floatValue = i.toFloat() / 100
                        delay(150)
                    }
                    progress.floatValue = 0.1f
                }
            }
            CircularProgressIndicator(
                progress = {
                    progress.floatValue
                },
                modifier = Modifier
                    .size(50.dp)
                    .align(Alignment.Center),
                color = colorResource(id = R.color.yellow_text),
                strokeWidth = 5.dp
            )
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            // Leaves the screen by popping the navigation back stack, the same call the success
            // helper makes.
            IconButton(
                onClick = {
                    navHostController.popBackStack()
                },
                modifier = Modifier
                    .padding(start = 16.dp, top = 40.dp)
                    .align(Alignment.Start)
            ) {
                Icon(
                    painter = painterResource(R.drawable.back_arrow3x),
                    contentDescription = "Back Button",
                    modifier = Modifier
                        .height(36.dp)
                        .width(36.dp)
                        .align(Alignment.Start),
                    tint = colorResource(id = R.color.white)
                )
            }

            Spacer(modifier = Modifier.height(40.dp))
            Image(
                painter = painterResource(id = R.drawable.fastestapp_logo3x),
                contentDescription = "Acme Tunnel",
                modifier = Modifier
                    .size(width = 102.dp, height = 75.dp)
                    .background(Color.Transparent)
                    .padding(top = 0.dp)
            )
            Spacer(modifier = Modifier.height(50.dp))
            Text(
                text = context.getString(R.string.forgot_passwords),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.Start),
                color = Color.White,
                style = MaterialTheme.typography.displayLarge
            )
            Text(
                text = context.getString(R.string.email_associated),
                modifier = Modifier
                    .padding(start = 16.dp, top = 5.dp)
                    .align(Alignment.Start)
                    .alpha(0.60f),
                maxLines = 2,
                style = MaterialTheme.typography.customTypography.labelLarge
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Kept with remember rather than rememberSaveable, so the typed text survives
            // recomposition but not recreation of the activity.
            var email by remember {
                mutableStateOf("")
            }
            val keyboardOptions =
                KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
            // The Done key only dismisses focus and the keyboard. It does not submit the form;
            // only the button does.
            val keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            })
            // The container and all indicator colours are transparent, so the field shows only the
            // white rounded border drawn by its modifier.
            val colors = TextFieldDefaults.colors(
                cursorColor = colorResource(R.color.white),
                focusedLabelColor = Color.Blue,
                focusedContainerColor = colorResource(R.color.transparent),
                unfocusedContainerColor = colorResource(R.color.transparent),
                focusedIndicatorColor = colorResource(R.color.transparent),
                unfocusedIndicatorColor = colorResource(R.color.transparent),
                disabledIndicatorColor = colorResource(R.color.transparent)
            )
            val textStyle = MaterialTheme.typography.customTypography.bodyMedium
            TextField(
                value = email,
                onValueChange = {
                    email = it
                },
                modifier = Modifier
                    .padding(start = 16.dp, end = 15.dp)
                    .align(Alignment.Start)
                    .fillMaxWidth()
                    .height(60.dp)
                    .border(
                        1.dp,
                        colorResource(R.color.white),
                        RoundedCornerShape(16.dp)
                    ),
                textStyle = textStyle,
                label = {
                    Text(
                        context.getString(R.string.email),
                        style = MaterialTheme.typography.customTypography.bodySmall
                    )
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.email3x),
                        contentDescription = stringResource(id = R.string.email),
                        modifier = Modifier
                            .size(24.dp),
                        tint = colorResource(id = R.color.Yellow)
                    )
                },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                maxLines = 1,
                colors = colors
            )
            Spacer(modifier = Modifier.height(30.dp))
            // Recomputed from the current email on each recomposition, so after every keystroke.
            // The onClick lambda below uses the value from the most recent composition.
            val isEmailValid = CustomValidation().isValidText(email, "Email")
            Button(
                onClick = {
                    if (isEmailValid) {
                        // The loader goes up before the request starts, and it stays visible until
                        // a reply shows up in liveDataForgotPassword.
                        showLoader = true
                        viewModel.forgotPassword(email)
                    } else {
                        // showSnackbar suspends, so the validation error is shown in a coroutine
                        // from the remembered scope instead of inside the click handler.
                        coroutineScope.launch {
                            ShowEmailValidationError(snackBarStateRed, context)
                        }
                    }
                },
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 0.dp)
                    .background(colorResource(R.color.transparent))
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(
                    contentColor = MaterialTheme.colorScheme.primaryContainer,
                    containerColor = MaterialTheme.colorScheme.onSecondaryContainer,
                )
            ) {
                Text(
                    context.getString(R.string.send_code),
                    style = MaterialTheme.typography.titleMedium
                )
                // observeAsState recomposes this content whenever the LiveData changes. A null
                // value means no reply is waiting. Both branches launch their snackbar work in a
                // new coroutine, so hiding the loader and resetting the LiveData happen straight
                // away rather than after the snackbar closes.
                viewModel.liveDataForgotPassword.observeAsState().value?.let { it ->
                    showLoader = false
                    // A reply with status true takes the success path: green snackbar, then back
                    // navigation. Any other reply only gets a red snackbar.
                    if (it.status) coroutineScope.launch {
                        ShowForgotPasswordSuccess(
                            it,
                            navHostController,
                            snackBarState
                        )
                    }
                    else coroutineScope.launch { ShowForgotPasswordFailure(it, snackBarStateRed) }
                    // Clearing the value makes the observed state null again, so later
                    // recompositions skip this block instead of showing the same snackbar a second
                    // time.
                    viewModel.mutableLiveDataForgotPassword.value = null
                }
            }
        }
    }
}

/**
 * Preview in the default mode. It builds the real screen with a fresh NavController and a
 * LoginViewModel from viewModel().
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ForgotPasswordPreview() {
    val navHostController = rememberNavController()
    ForgotPassword(navHostController)
}

/**
 * Preview in night mode. The background image depends on isDarkTheme.value, not on uiMode, so this
 * preview can show the same background as the light one.
 */
@Preview(showBackground = true, showSystemUi = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ForgotPasswordPreviewDark() {
    val navHostController = rememberNavController()
    ForgotPassword(navHostController)
}

/**
 * Shows the email-required string on the red host. It suspends until that snackbar is dismissed.
 */
suspend fun ShowEmailValidationError(snackBarStateRed: SnackbarHostState, context: Context) {
    snackBarStateRed.showSnackbar(context.getString(R.string.email_id_required))
}

/**
 * showSnackbar suspends until the snackbar is dismissed, so popBackStack runs only after the
 * success message goes away. With a null message nothing is shown and the screen pops at once.
 */
suspend fun ShowForgotPasswordSuccess(
    response: DataResponse<Objects>,
    navHostController: NavHostController,
    snackBarState: SnackbarHostState
) {
    response.message?.let { snackBarState.showSnackbar(it) }
    navHostController.popBackStack()
}

/**
 * A reply with a null message shows no error at all, so the user only sees the loader disappear.
 */
suspend fun ShowForgotPasswordFailure(response: DataResponse<Objects>, snackBarStateRed: SnackbarHostState) {
    response.message?.let { snackBarStateRed.showSnackbar(it) }
}
