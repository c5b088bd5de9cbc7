/*
 * Builds a change-password screen with Jetpack Compose. Three password fields pass their text up
 * to ChangePassword, which validates each value on every recomposition. When all three pass, it
 * shows a spinner and calls AccountViewModel.changePassword. The result comes back through the
 * view model's liveDataChangePassword, which is observed inside the Save button: that code hides
 * the spinner, launches a success or failure snackbar job, then clears the LiveData so each
 * response is handled once. Two snackbar hosts are kept apart, green for success and red for
 * errors, and HeaderRowCP draws the back arrow and title in the same Box.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import android.app.Activity
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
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
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.ui.theme.customTypography2
import com.valtavo.fastestvpnservice.viewmodels.AccountViewModel
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import com.valtavo.fastestvpnservice.views.CustomValidation
import java.util.Objects
import kotlinx.coroutines.launch

/**
 * Root composable of the screen. It owns all shared state (the three password strings, the loader
 * flag and both snackbar hosts), and the child composables only report changes back through
 * callbacks.
 */
@Composable
fun ChangePassword(navHostController: NavHostController) {

    // Log tag used for every debug line in this composable, including the one that prints the
    // server status and message.
    val TAG = "ChangePassword: "
    val context: Context = LocalContext.current
    // The view's context is cast to Activity with as?, so window is null whenever that context is
    // not an Activity. The safe calls below then skip the bar colouring instead of throwing.
    val window = (LocalView.current.context as? Activity)?.window

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner. A pending
    // changePassword request and its LiveData therefore survive recomposition of this screen.
    val model: AccountViewModel = viewModel()
    // Host for green success snackbars. It is remembered so queued messages are not lost when the
    // screen recomposes.
    val snackBarState = remember { SnackbarHostState() }
    // Separate host for red messages: missing-field warnings and failed server responses. Each
    // host is drawn by its own ShowCustomSnackBar with its own colour.
    val snackBarStateRed = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Holds the latest text from TextFieldCurrPass. The field keeps its own copy and pushes every
    // edit here through its callback.
    var currentPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var rePassword by remember { mutableStateOf("") }
    // True from the moment a valid request is sent until a non-null response arrives. It controls
    // whether the spinner block below is composed at all.
    var isShowLoader by remember { mutableStateOf(false) }

    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Both system bars are set to transparent on each composition of this screen, so the Box
    // background shows through behind them.
    window?.statusBarColor = Color.Transparent.toArgb()
    window?.navigationBarColor = Color.Transparent.toArgb()

    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)
        .pointerInput(Unit) {
            // A tap anywhere on the background is passed to ChangePasswordOutsideTapHandler, which
            // receives the focus manager and keyboard controller. The key Unit keeps one gesture
            // detector for the life of the Box.
            detectTapGestures(
                onTap = ChangePasswordOutsideTapHandler(
                    focusManager,
                    softwareKeyboardController
                )
            )
        }) {

        // Green snackbar host for success messages. A white border keeps it visible on either
        // theme.
        ShowCustomSnackBar(
            snackBarHostState = snackBarState,
            backgroundColor = R.color.switch_green,
            borderColor = R.color.white
        )

        // Red host, composed after the green one, so a red snackbar is drawn above a green one if
        // both appear at once.
        ShowCustomSnackBar(
            snackBarHostState = snackBarStateRed,
            backgroundColor = R.color.Red,
            borderColor = R.color.white
        )


        // The whole block leaves composition when isShowLoader turns false. That cancels the
        // LaunchedEffect loop and discards its remembered progress.
        if (isShowLoader) {
            Log.d(TAG, "isShowLoader = $isShowLoader")
            // Because progress is remembered inside the if, it starts again at 0.1 each time the
            // loader reappears.
            var progress by remember { mutableFloatStateOf(0.1f) }
            // Cycles the progress from 1% to 100% endlessly while the loader is shown
            LaunchedEffect(key1 = Unit) {
                // Worked numbers: step 0 gives 0.01 and step 99 gives 1.0. With a 150 ms delay
                // each, one sweep takes 100 × 150 = 15 000 ms before progress is set back to 0.1
                // and the sweep repeats.
                while (true) {
                    repeat(100) { step ->
                        progress = (step + 1) / 100f
                        kotlinx.coroutines.delay(150)
                    }
                    progress = 0.1f
                }
            }

            // Passing progress as a lambda means it is read when the indicator draws, not when
            // this composable runs. The 150 dp top padding pushes the centred spinner below the
            // form.
            CircularProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .padding(top = 150.dp)
                    .size(50.dp)
                    .align(Alignment.Center),
                color = colorResource(id = R.color.yellow_text),
                strokeWidth = 5.dp
            )
        }

        // The header is drawn in the Box's top corners. The form column below starts at 130 dp,
        // under the header's 70 dp top offset.
        HeaderRowCP(navHostController)


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(top = 130.dp)
                .fillMaxWidth()
                .background(Color.Transparent)
        ) {
            // Each field reports every keystroke. These assignments recompose ChangePassword,
            // which recomputes the validation flags used by the button.
            TextFieldCurrPass(context) { data ->
                currentPassword = data
            }

            Spacer(modifier = Modifier.height(25.dp))

            TextFieldNewPass(context) { data ->
                newPassword = data
            }

            Spacer(modifier = Modifier.height(25.dp))

            TextFieldReWriteNewPass(context) { data ->
                rePassword = data
            }


            // The three flags are recomputed on every recomposition and captured by the onClick
            // lambda. Because each keystroke recomposes, the click always sees values for the
            // current text.
            val validation = CustomValidation()
            val isCurrentPassValid = validation.isValidText(currentPassword, "Password")
            val isNewPassValid = validation.isValidText(newPassword, "Password")
            val isRepeatPassValid = validation.isValidText(rePassword, "Password")


            // The Save button validates first, then either sends the request or reports the first
            // missing field.
            Button(
                onClick = {
                    Log.d("test_button", "onClick")

                    Log.d(TAG, "TextFieldCurrPass = " + "$isCurrentPassValid $isNewPassValid $isRepeatPassValid")

                    if (isCurrentPassValid && isNewPassValid && isRepeatPassValid) {
                        // This branch runs only when all three texts passed
                        // CustomValidation.isValidText.
                        Log.d(TAG, "TextFieldCurrPass = " + "true inside API")
                        // The loader is shown before the request starts. It is hidden again only
                        // when a response appears in liveDataChangePassword.
                        isShowLoader = true
                        // All three strings go to the view model unchanged. The outcome is read
                        // from model.liveDataChangePassword further down, not from a return value.
                        model.changePassword(currentPassword, newPassword, rePassword)

                    } else {
                        Log.d(TAG, "TextFieldCurrPass = " + "else")
                        // The else-if chain reports one problem per click, checked in order:
                        // current, then new, then repeated password. For example, with the current
                        // field empty and the others filled, only the current-password snackbar
                        // job is launched on the red host.
                        if (!isCurrentPassValid) {
                            scope.launch(
                                block = ChangePasswordCurrentRequiredSnackbarJob(snackBarStateRed, context)
                            )
                        } else if (!isNewPassValid) {
                            scope.launch(
                                block = ChangePasswordNewRequiredSnackbarJob(snackBarStateRed, context)
                            )
                        } else if (!isRepeatPassValid) {
                            scope.launch(
                                block = ChangePasswordConfirmRequiredSnackbarJob(snackBarStateRed, context)
                            )
                        }
                    }

                },
                modifier = Modifier
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp)
                    .background(colorResource(id = R.color.transparent))
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(
                    contentColor = colorResource(id = R.color.white),
                    containerColor = MaterialTheme.colorScheme.onTertiaryContainer
                )
            ) {

                // The response is observed inside the button's content lambda. When the LiveData
                // changes, that scope recomposes and the handling code below runs.
                val liveDataChangePassword: DataResponse<Objects>? by
                model.liveDataChangePassword.observeAsState()

                Text(
                    text = context.getString(R.string.save),
                    style = TextStyle(
                        color = colorResource(id = R.color.white),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontStyle = FontStyle.Normal,
                        textAlign = TextAlign.Center
                    )
                )

                if (liveDataChangePassword != null) {
                    // The !! only turns the delegated nullable value into a local after the null
                    // check above.
                    val data = liveDataChangePassword!!
                    Log.d(
                        TAG,
                        "ChangePassword Response F_API: " + "${data.status} ${data.message}"
                    )

                    // The loader is hidden for both success and failure, so the spinner stops
                    // whatever status comes back.
                    isShowLoader = false
                    // data.status picks the branch. True launches the success job on the green
                    // host and also passes navHostController. False passes the response to the
                    // failure job on the red host.
                    if (data.status) {
                        scope.launch(
                            block = ChangePasswordSaveSuccessJob(
                                data,
                                navHostController,
                                snackBarState
                            )
                        )

                    } else {
                        scope.launch(
                            block = ChangePasswordSaveFailureJob(data, snackBarStateRed)
                        )
                    }

                    // Clearing the mutable LiveData stops a later recomposition, or a return to
                    // this screen with the same view model, from showing the same snackbar again.
                    model.mutableLiveDataChangePassword.value = null
                }
            }


        }
    }
}


/**
 * Field for the current password. It keeps its own text state and a visibility flag, and pushes
 * every edit to the caller through currentPassword.
 */
@Composable
fun ColumnScope.TextFieldCurrPass(context: Context, currentPassword: (String) -> Unit) {

    // Local copy of the text. The TextField displays this value, so the caller's state only
    // mirrors it.
    var passwordChanged by remember { mutableStateOf("") }

    // The MutableState is kept as an object so the toggle helpers can receive it. passwordVisible
    // below is only a read-only view of it.
    val passwordVisibleState = remember { mutableStateOf(false) }
    val passwordVisible by passwordVisibleState
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // The description follows the visibility flag: hidden text gives "Show Password", visible text
    // gives "Hide Password". It is handed to the toggle icon helper.
    val description = if (passwordVisible) "Hide Password" else "Show Password"

    val customTextStyle = MaterialTheme.typography.customTypography2.bodyMedium

    // onValueChange stores the new text locally first, then forwards the same string. That keeps
    // the displayed value and the parent's copy equal after each edit.
    TextField(value = passwordChanged,
        onValueChange = {
            Log.d("onClick_test", "onValueChange -> ")
            passwordChanged = it
            currentPassword(passwordChanged)
        },
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp)
            .align(Alignment.Start)
            .fillMaxWidth()
            .height(60.dp)
            .border(1.dp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.transparent)),

        singleLine = false,
        maxLines = 1,
        textStyle = customTextStyle.copy(color = MaterialTheme.colorScheme.tertiaryContainer),
        label = {
            Text(
                text = context.getString(R.string.current_pass),
                color = MaterialTheme.colorScheme.tertiaryContainer,
                style = MaterialTheme.typography.labelMedium
            )
        },

        leadingIcon = {
            Icon(imageVector = Icons.Default.Lock, contentDescription = null)
        },

        trailingIcon = {
            androidx.compose.material3.IconButton(
                onClick = ChangePasswordCurrentPasswordToggleClick(passwordVisibleState),
                content = { ChangePasswordCurrentPasswordToggleIcon(description, passwordVisibleState)() }
            )
        },

        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            //Here: Remove focus from focused TextField and Hide Keyboard
            focusManager.clearFocus()
            softwareKeyboardController?.hide()

        }),
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        shape = RoundedCornerShape(15.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.onBackground,
            unfocusedContainerColor = MaterialTheme.colorScheme.onBackground,
            focusedIndicatorColor = colorResource(id = R.color.transparent),
            unfocusedIndicatorColor = colorResource(id = R.color.transparent),
            disabledIndicatorColor = colorResource(id = R.color.transparent),
            focusedLabelColor = Color.Blue,
            cursorColor = MaterialTheme.colorScheme.tertiaryContainer

        )
    )
}

/**
 * Field for the new password. It works like TextFieldCurrPass, except for its label and the toggle
 * helpers it calls.
 */
@Composable
fun ColumnScope.TextFieldNewPass(context: Context, newPassword: (String) -> Unit) {

    // Each field keeps its own remembered text and visibility state, so showing one password does
    // not reveal the others.
    var passwordChanged by remember { mutableStateOf("") }
    val passwordVisibleState = remember { mutableStateOf(false) }
    val passwordVisible by passwordVisibleState
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    val description = if (passwordVisible) "Hide Password" else "Show Password"

    val customTextStyle = MaterialTheme.typography.customTypography2.bodyMedium

    TextField(value = passwordChanged,
        onValueChange = {
            Log.d("onClick_test", "onValueChange -> ")
            passwordChanged = it
            newPassword(passwordChanged)
        },
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp)
            .align(Alignment.Start)
            .fillMaxWidth()
            .height(60.dp)
            .border(1.dp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.transparent)),

        singleLine = false,
        maxLines = 1,
        textStyle = customTextStyle.copy(color = MaterialTheme.colorScheme.tertiaryContainer),
        label = {
            androidx.compose.material3.Text(
                text = context.getString(R.string.new_pass),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )
        },
        leadingIcon = {
            Icon(imageVector = Icons.Default.Lock, contentDescription = null)
        },
        trailingIcon = {
            androidx.compose.material3.IconButton(
                onClick = ChangePasswordNewPasswordToggleClick(passwordVisibleState),
                content = { ChangePasswordNewPasswordToggleIcon(description, passwordVisibleState)() }
            )
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            //Here: Remove focus from focused TextField and Hide Keyboard
            focusManager.clearFocus()
            softwareKeyboardController?.hide()

        }),
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        shape = RoundedCornerShape(15.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.onBackground,
            unfocusedContainerColor = MaterialTheme.colorScheme.onBackground,
            focusedIndicatorColor = colorResource(id = R.color.transparent),
            unfocusedIndicatorColor = colorResource(id = R.color.transparent),
            disabledIndicatorColor = colorResource(id = R.color.transparent),
            focusedLabelColor = Color.Blue,
            cursorColor = MaterialTheme.colorScheme.tertiaryContainer
        )

    )
}

/**
 * Field for re-entering the new password. Same pattern again, reporting through confirmPassword.
 * Its Done action also clears focus rather than moving to another field.
 */
@Composable
fun ColumnScope.TextFieldReWriteNewPass(context: Context, confirmPassword: (String) -> Unit) {

    // Local text for the repeat field. The parent receives it as rePassword and only checks it
    // with isValidText.
    var passwordChanged by remember { mutableStateOf("") }
    val passwordVisibleState = remember { mutableStateOf(false) }
    val passwordVisible by passwordVisibleState
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    val description = if (passwordVisible) "Hide Password" else "Show Password"
    val customTextStyle = MaterialTheme.typography.customTypography2.bodyMedium

    TextField(value = passwordChanged,
        onValueChange = {
            Log.d("onClick_test", "onValueChange -> ")
            passwordChanged = it
            confirmPassword(passwordChanged)
        },
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp)
            .align(Alignment.Start)
            .fillMaxWidth()
            .height(60.dp)
            .border(1.dp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.transparent)),

        singleLine = false,
        maxLines = 1,
        textStyle = customTextStyle.copy(color = MaterialTheme.colorScheme.tertiaryContainer),
        label = {
            androidx.compose.material3.Text(
                text = context.getString(R.string.rewrite_new_pass),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )
        },
        leadingIcon = {
            Icon(imageVector = Icons.Default.Lock, contentDescription = null)
        },
        trailingIcon = {
            androidx.compose.material3.IconButton(
                onClick = ChangePasswordConfirmPasswordToggleClick(passwordVisibleState),
                content = { ChangePasswordConfirmPasswordToggleIcon(description, passwordVisibleState)() }
            )
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            //Here: Remove focus from focused TextField and Hide Keyboard
            focusManager.clearFocus()
            softwareKeyboardController?.hide()

        }),
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        shape = RoundedCornerShape(15.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.onBackground,
            unfocusedContainerColor = MaterialTheme.colorScheme.onBackground,
            focusedIndicatorColor = colorResource(id = R.color.transparent),
            unfocusedIndicatorColor = colorResource(id = R.color.transparent),
            disabledIndicatorColor = colorResource(id = R.color.transparent),
            focusedLabelColor = Color.Blue,
            cursorColor = MaterialTheme.colorScheme.tertiaryContainer

        )

    )
}

/**
 * Draws the header as two children aligned inside the caller's Box: a back arrow at top start and
 * the screen title at top centre. Both sit 70 dp from the top.
 */
@Composable
fun BoxScope.HeaderRowCP(navHostController: NavHostController) {
    // Here we will display top row
    val context: Context = LocalContext.current

    // The arrow's click calls popBackStack on the passed controller, returning to whatever
    // destination is below this screen on the back stack.
    IconButton(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 70.dp)
            .padding(start = 16.dp)
            .size(30.dp, 32.dp),

        onClick = {
            navHostController.popBackStack()
        }) {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            tint = MaterialTheme.colorScheme.tertiaryContainer,
            contentDescription = "",
            modifier = Modifier.size(40.dp, 32.dp)
        )

    }

    // The Surface only positions and pads the title. Its colour is the transparent resource, so
    // the screen background shows through.
    Surface(
        modifier = Modifier
            .padding(top = 70.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp), color = colorResource(id = R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.change_password),
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxHeight(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}


/**
 * Light-mode preview. It builds a fresh NavController, so the back arrow has no real destination
 * to return to.
 */
@Preview(uiMode = UI_MODE_NIGHT_NO, name = "Change Password Screen Preview")
@Composable
fun ChangePasswordPreview() {
    ChangePassword(navHostController = rememberNavController())
}

/**
 * Dark-mode preview of the same screen, using UI_MODE_NIGHT_YES so the MaterialTheme colours
 * switch to the night scheme.
 */
@Preview(uiMode = UI_MODE_NIGHT_YES, name = "Change Password Screen Preview Dark")
@Composable
fun ChangePasswordPreviewDark() {
    ChangePassword(navHostController = rememberNavController())
}
