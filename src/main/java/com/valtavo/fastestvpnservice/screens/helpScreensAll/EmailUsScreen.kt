/*
 * Builds a help screen where the user types a message and sends it through HelpViewModel, with a
 * loader and two snackbar hosts layered in one Box. EmailUsScreen owns the message text and the
 * loader flag, and passes the current text plus setter callbacks down to ShowHeaderEU. The
 * header's send button checks the text, turns the loader on and calls emailUs. The same button's
 * content observes the view model's live data. When a response arrives it hides the loader,
 * launches a success or failure job on a green or red snackbar host, and sets the live data back
 * to null.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import android.app.Activity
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
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.viewmodels.HelpViewModel
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import com.valtavo.fastestvpnservice.views.CustomValidation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EmailUsScreen(navHostController: NavHostController) {

    // Hoisted here so the header's send button and the text field read and write the same value;
    // ShowHeaderEU only sees it as a parameter.
    var messageText by remember { mutableStateOf("") }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Success messages go to this host and errors to snackBarStateRed, because each
    // ShowCustomSnackBar below is bound to one fixed colour pair.
    val snackBarState = remember { SnackbarHostState() }

    val snackBarStateRed = remember { SnackbarHostState() }
    // Turned on by the header when a send starts and off when a response is observed; it decides
    // whether the progress ring below is in the composition at all.
    var isShowLoader by remember {
        mutableStateOf(false)
    }

    // Read from resources on every recomposition and reused as the label above the field, with a
    // colon appended.
    val yourMessageLabel = LocalContext.current.getString(R.string.your_message)

    Box(modifier = Modifier
        .background(MaterialTheme.colorScheme.onPrimary)
        .fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // The cast requires the view's context to be an Activity, otherwise it throws
        // ClassCastException. Both bar colours are set again on every recomposition so they follow
        // the current theme's onPrimary.
        val window = (LocalView.current.context as Activity).window
        window.statusBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        window.navigationBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()

        ShowCustomSnackBar(snackBarState, R.color.switch_green, R.color.white)

        ShowCustomSnackBar(snackBarStateRed, R.color.Red, R.color.white)

        // The loader and its animation exist only while the flag is true. Removing them cancels
        // the LaunchedEffect, and showing them again restarts progress from 0.1.
        if (isShowLoader) {

            var progress by remember {
                mutableFloatStateOf(0.1f)
            }

            // Keyed on Unit, so it starts once per appearance of the loader and loops until
            // cancelled. It is a timed sweep, not linked to the request: 100 steps of 150 ms take
            // about 15 s before wrapping back to 0.1.
            LaunchedEffect(Unit) {
                while (true) {
                    for (i in 1..100) {
                        // Maps the step to a fraction, e.g. i = 1 gives 0.01 and i = 100 gives
                        // 1.0, so the ring fills from nearly empty to full on each pass.
                        progress = i / 100f
                        delay(150)
                    }
                    progress = 0.1f
                }
            }//LaunchedEffect ends here....

            // Progress is passed as a lambda, so the indicator reads the latest value when it
            // draws rather than capturing it once.
            CircularProgressIndicator(progress = {
                progress
            }, modifier = Modifier
                .size(50.dp)
                .align(Alignment.Center), color = colorResource(R.color.yellow_text),

                strokeWidth = 5.dp)
        }//if part close here  for loader/////////////////////

        Column(
            modifier = Modifier.fillMaxSize().background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(50.dp))

            // The two lambdas write the hoisted state, which is how the header toggles the loader
            // and could replace the message.
            ShowHeaderEU(
                navHostController,
                messageText,
                snackBarState,
                snackBarStateRed,
                {
                    isShowLoader=it
                },
                {
                    messageText = it
                })

            Text(
                text = "$yourMessageLabel:",
                modifier = Modifier
                    .padding(start = 20.dp, top = 25.dp)
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )

            val messageTextStyle =
                MaterialTheme.typography.customTypography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.primary
                )

            // Every indicator and container colour is transparent, so the field shows no underline
            // or box and blends with the Box background; only the cursor takes the theme's primary
            // colour.
            val textFieldColors = TextFieldDefaults.colors(
                focusedIndicatorColor = colorResource(R.color.transparent),
                unfocusedIndicatorColor = colorResource(R.color.transparent),
                focusedContainerColor = colorResource(R.color.transparent),
                unfocusedContainerColor = colorResource(R.color.transparent),
                disabledIndicatorColor = colorResource(R.color.transparent),
                focusedLabelColor = Color.Blue,
                cursorColor = MaterialTheme.colorScheme.primary
            )

            // The Done IME action is what triggers keyboardActions below; the email keyboard type
            // only affects which soft keyboard layout is offered.
            val keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email, imeAction = ImeAction.Done
            )

            // Clearing focus and hiding the keyboard together close the keyboard and drop the
            // cursor, so the user can reach the send button in the header.
            val keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            })

            // Each edit replaces messageText, which recomposes the header with the new text so its
            // validation result stays current. fillMaxHeight makes the field take the rest of the
            // column.
            TextField(value = messageText,
                onValueChange = { newText ->
                    messageText = newText
                },
                modifier = Modifier
                    .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .fillMaxHeight(),
                textStyle = messageTextStyle,
                colors = textFieldColors,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions
            )
        }
    }
}



/**
 * Lays out the back button, the title and the send button in one row and handles the send request
 * and its response. The ColumnScope receiver means it can only be called inside a Column. It never
 * calls textChanged itself; message is read-only here.
 */
@Composable
fun ColumnScope.ShowHeaderEU(
                 navHostController: NavHostController,
                 message: String,
                 snackBarState: SnackbarHostState,
                 snackBarStateRed: SnackbarHostState,
                 isShowLoader:(Boolean)->Unit,
                 textChanged:(String)->Unit) {

    val context = LocalContext.current

    // Logs the full message text on every recomposition of the header.
    Log.d("emailUs: ", "EU :: message = $message")

    // viewModel() returns the same instance for the nearest ViewModelStoreOwner across
    // recompositions, so a response posted after emailUs is seen by the observer below.
    val helpViewModel: HelpViewModel = viewModel()

    // Jobs launched here are tied to this composable's composition and are cancelled if the header
    // leaves it.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        //below back button start
        IconButton(onClick = {
            navHostController.popBackStack()
            navHostController.popBackStack()
        },
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(start = 16.dp)
                .size(30.dp, 32.dp),
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.navigation_back2x),
                    contentDescription = "back",
                    modifier = Modifier.fillMaxHeight(),
                    tint = MaterialTheme.colorScheme.primary
                )
            })//ends here
        //back button ends here...

        //heading in centre start
        Surface(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(32.dp)
                .padding(5.dp),
            color = colorResource(R.color.transparent)
        ) {
            // Title text is taken from resources through the captured context, not stringResource.
            Text(
                text = context.getString(R.string.email_us),
                modifier = Modifier.fillMaxHeight(),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        //send button start
        val customValidation = CustomValidation()
        // Recomputed on each recomposition from the latest message; the onClick lambda below uses
        // the value from the last composition.
        val isValidMessage = customValidation.isValidText(message, "Message")

        // A valid message starts a request, while an invalid one only shows the red snackbar job,
        // so no loader appears in that case.
        IconButton(onClick = {
            if (isValidMessage){
                // The loader is switched on before the call, so it is visible by the time the view
                // model posts a result.
                isShowLoader(true)
                // Nothing is returned here; the outcome arrives later through liveDataEmailUs,
                // which is observed inside this button's content.
                helpViewModel.emailUs(message)
            } else {
                //email us no message
                coroutineScope.launch(block = EmailUsMessageRequiredSnackbarJob(snackBarStateRed, context))
            }
        },
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(end = 16.dp)
                .size(30.dp, 32.dp),
            content = {

                Icon(
                    painter = painterResource(id = R.drawable.customer_support3x),
                    contentDescription = "Email-Us",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // the button's word, over its image
                Text("Send", color = MaterialTheme.colorScheme.onPrimary, fontSize = 8.sp)

                val emailUsResponseState = helpViewModel.liveDataEmailUs.observeAsState()
                val emailUsResponse = emailUsResponseState.value

                if (emailUsResponse != null) {
                    // This block runs during composition whenever the observed value is non-null,
                    // so everything here executes once per delivered response.
                    Log.d(
                        "emailUs: ",
                        "emailUs Screen: " + "${emailUsResponse.status} ${emailUsResponse.message}"
                    )
                    // Hidden before branching so the ring stops for both success and failure
                    // responses.
                    isShowLoader(false)
                    // The status flag chooses the path: true hands the response, the navigation
                    // controller and the green host to EmailUsSendSuccessJob, and false hands the
                    // response and the red host to EmailUsSendFailureJob.
                    if (emailUsResponse.status) {
                        //if true
                        coroutineScope.launch(
                            block = EmailUsSendSuccessJob(
                                emailUsResponse, navHostController,
                                snackBarState
                            )
                        )
                    } else {
                        //else false
                        coroutineScope.launch(
                            block = EmailUsSendFailureJob(emailUsResponse, snackBarStateRed)
                        )
                    }
                    //reset the response so it is handled only once
                    helpViewModel.mutableLiveDataEmailUs.value = null
                }
            })//ICON ENDS HERE
        //send button ends here

    }//main row ends here...........................

}//ShowHeader ENDS HERE.........



/**
 * Design-time preview of the full screen.
 */
@Preview
@Composable
fun EmailUsScreenPreview() {
    // Creates a local controller, so the screen can be rendered without the app's navigation
    // graph.
    val nav = rememberNavController()
    EmailUsScreen(nav)

}
