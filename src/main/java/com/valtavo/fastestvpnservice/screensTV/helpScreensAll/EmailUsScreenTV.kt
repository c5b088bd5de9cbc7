/*
 * Shows a TV screen where the user writes a support message and sends it. EmailUsScreenTV owns the
 * message text, the loader flag and two snackbar hosts, and passes them to ShowHeaderEUTV, which
 * draws the Cancel, title and Send row. On Send the header validates the message, turns the loader
 * on and calls HelpViewModel.emailUs. It then watches the view model's LiveData: when a result
 * arrives it turns the loader off, launches a success or failure snackbar job, and sets the
 * LiveData back to null so each result is handled once.
 */
package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.viewmodels.HelpViewModel
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import com.valtavo.fastestvpnservice.views.CustomValidation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EmailUsScreenTV(navHostController: NavHostController) {

    // The message state lives here so that both the TextField below and the header's Send button
    // read the same text.
    var message by remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // There are two hosts so each ShowCustomSnackBar keeps its own colours: snackBarStateRed
    // (R.color.Red) gets validation and send failures, and snackBarState (R.color.switch_green)
    // gets success.
    val snackBarStateRed = remember { SnackbarHostState() }
    val snackBarState = remember { SnackbarHostState() }

    // The header sets this to true when a valid message is sent and back to false when the view
    // model posts a result.
    var isShowLoader by remember {
        mutableStateOf(false)
    }

    //Main
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.background_color_gray))
            .fillMaxSize()
    )
    {
        //snackbar
        ShowCustomSnackBar(snackBarState, R.color.switch_green, R.color.white)
        // Both snackbars are declared before the Column, and a Box draws later children on top, so
        // the Column covers this layer where the two overlap.
        ShowCustomSnackBar(snackBarStateRed, R.color.Red, R.color.white)

        if (isShowLoader) {
            // Because this remember sits inside the if, progress starts again from 0.1 each time
            // the loader reappears.
            var progress by remember { mutableFloatStateOf(0.1f) }

            // The loop never ends by itself; it stops because the effect is cancelled when
            // isShowLoader turns false and this block leaves the composition. One sweep moves from
            // 0.01 to 1.00 in 100 steps of 150 ms, so 100 × 150 = 15,000 ms, about 15 seconds,
            // before it snaps back to 0.1.
            LaunchedEffect(Unit) {
                while (true) {
                    for (i in 1..100) {
                        progress = i / 100f
                        delay(150)
                    }
                    progress = 0.1f
                }
            }

            // The indicator is drawn before the Column, which has a transparent background, so the
            // spinner stays visible through the form.
            CircularProgressIndicator(
                progress = {
                    progress
                },
                modifier = Modifier
                    .size(50.dp)
                    .align(Alignment.Center),
                color = colorResource(id = R.color.yellow_text),
                strokeWidth = 5.dp
            )
        }

        //Email Us Screen
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(50.dp))

            // ShowHeaderEUTV is a ColumnScope extension, so it can only be called inside a Column
            // like this one. The isShowLoader lambda lets it change loader state that this screen
            // owns.
            ShowHeaderEUTV(
                navHostController,
                message,
                snackBarState,
                snackBarStateRed,
                isShowLoader = { isShowLoader = it },
                textChanged = { message = it }
            )

            //Your Message
            Text(
                text = "Your message:",
                modifier = Modifier
                    .padding(start = 20.dp, top = 25.dp)
                    .align(alignment = Alignment.Start),

                color = colorResource(id = R.color.dark_blue_gray_text),
                style = MaterialTheme.typography.bodyMedium,
            )

            //Your Message Body
            TextField(
                value = message,
                textStyle = MaterialTheme.typography.customTypography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.primary
                ),
                onValueChange = { message = it },
                modifier = Modifier
                    .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .align(alignment = Alignment.Start)
                    .fillMaxHeight(),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = colorResource(id = R.color.transparent),
                    unfocusedContainerColor = colorResource(id = R.color.transparent),
                    focusedLabelColor = Color.Blue,
                    cursorColor = MaterialTheme.colorScheme.primary,
                    focusedIndicatorColor = colorResource(id = R.color.transparent),
                    unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                    disabledIndicatorColor = colorResource(id = R.color.transparent)
                ),

                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }
                )
            )


        }
    }
}

/**
 * Draws the header row and runs the send flow. The message is validated on each recomposition, a
 * valid message is sent through HelpViewModel, and the LiveData result is turned into a snackbar
 * job on the green or red host. The parent's state changes only through the isShowLoader callback.
 */
@Composable
fun ColumnScope.ShowHeaderEUTV(
    navHostController: NavHostController,
    message: String,
    snackBarState: SnackbarHostState,
    snackBarStateRed: SnackbarHostState,
    isShowLoader: (Boolean) -> Unit,
    textChanged: (String) -> Unit
) {

    Log.d("emailUs: ", "EU :: message = $message")

    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same HelpViewModel and its pending result. Jobs launched on coroutineScope are
    // cancelled when this header leaves the composition.
    val viewModelEmailUs: HelpViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()

    //Header
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        //backButton
        IconButton(
            onClick = {
                navHostController.popBackStack()
                navHostController.popBackStack()
            },
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(start = 16.dp)
                .size(width = 30.dp, height = 32.dp)
        ) {

            // The Cancel button's onClick pops the back stack twice, so it leaves the screen below
            // this one as well, not just this screen.
            Text(
                text = "Cancel",
                color = colorResource(id = R.color.text_blue),
                modifier = Modifier.padding(5.dp),
                fontSize = 12.sp
            )
        }

        Surface(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(32.dp)
                .padding(5.dp),
            color = colorResource(id = R.color.transparent)
        ) {
            Text(
                text = "Email Us",
                color = colorResource(id = R.color.dark_blue_gray_text),
                modifier = Modifier.fillMaxHeight(),
                fontSize = 16.sp
            )
        }

        // This value is computed during composition from the latest message. A click therefore
        // uses the text from the most recent recomposition, and the result is recalculated
        // whenever message changes.
        val isMessageValid = CustomValidation().isValidText(message, "Message")

        IconButton(
            onClick =
            {
                if (isMessageValid) {
                    // The loader is switched on before the request. Only the result branch below
                    // switches it off.
                    isShowLoader(true)
                    //viewModel
                    viewModelEmailUs.emailUs(message)
                } else {
                    // An invalid message never reaches the view model. Only the red snackbar job
                    // runs, and the loader stays as it was.
                    coroutineScope.launch(block = EmailUsTVMessageRequiredSnackbarJob(snackBarStateRed))
                }
            },
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(end = 16.dp)
                .size(width = 30.dp, height = 32.dp)
        ) {
            //SendMail Button
            Icon(
                painter = painterResource(id = R.drawable.customer_support3x),
                contentDescription = "Email-Us",
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.dark_blue_gray_text)
            )
            // the button's word, over its image
            Text("Send", color = Color.White, fontSize = 8.sp)

            //response from sending Mail
            val getResultLiveDataEmailUs = viewModelEmailUs.liveDataEmailUs.observeAsState().value
            // A null value means no result is pending. After a result is handled, the LiveData is
            // set back to null, so the next recomposition skips this block. Without that reset,
            // every later recomposition, such as one caused by typing, would launch the snackbar
            // job again for the same result.
            getResultLiveDataEmailUs?.let { result ->
                Log.d(
                    "emailUs: ",
                    "emailUs Screen: ${result.status} ${result.message}"
                )
                // The loader is turned off for both outcomes, before either job is launched.
                isShowLoader(false)
                // When status is true, the success job gets the result, the NavHostController and
                // the green host.
                if (result.status) {
                    coroutineScope.launch(
                        block = EmailUsTVSendSuccessJob(
                            result,
                            navHostController,
                            snackBarState
                        )
                    )
                } else {
                    // When status is false, the failure job gets the result and the red host.
                    coroutineScope.launch(
                        block = EmailUsTVSendFailureJob(result, snackBarStateRed)
                    )
                }
                //make it null so it does not call in loop
                viewModelEmailUs.mutableLiveDataEmailUs.value = null
            }
        }

    }
}
