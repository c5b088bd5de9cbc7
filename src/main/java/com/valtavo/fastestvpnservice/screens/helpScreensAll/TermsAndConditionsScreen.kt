/*
 * Shows a terms-of-service web page below a back-arrow header and covers it with a circular loader
 * until the page finishes loading. TermsAndConditions builds the layout and picks the URL from the
 * stored language and the dark-theme flag. It shares the showLoader state with the WebView client,
 * whose onPageFinished callback sets it to false so the loader is removed on the next
 * recomposition. ShowHeaderTnC draws the header inside the outer Box's scope and pops one or two
 * back-stack entries, depending on whether the screen was opened from sign-up.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import kotlinx.coroutines.delay

@Composable
fun TermsAndConditions(
    navHostController: NavHostController,
    isFromSignUpScreen: Boolean
) {
    val config = LocalConfiguration.current

    val screenHeight = config.screenHeightDp.dp
    val screenWidth = config.screenWidthDp.dp


    // The state is remembered so it survives recomposition. It starts true, and only
    // onPageFinished sets it to false.
    val showLoader = remember { mutableStateOf(true) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = if (isFromSignUpScreen) 40.dp else 0.dp)
            .background(color = MaterialTheme.colorScheme.onPrimary)
    ) {
        val view = LocalView.current
        // The status and navigation bar colors are set on every recomposition so they match the
        // onPrimary background.
        val window = (view.context as Activity).window
        window.statusBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        window.navigationBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        ShowHeaderTnC(navHostController,isFromSignUpScreen)

        Box(
            modifier = Modifier
                .padding(top = 60.dp)
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.onPrimary)

        ) {
            val context = LocalContext.current
            val basePreferenceHelper = BasePreferenceHelper(context)
            // The stored language becomes a path segment of the URL, so the page follows the app's
            // language setting.
            val language = basePreferenceHelper.getLanguage()
            // In dark theme the URL gets skin=dark; otherwise it gets device=ios. Both use the
            // same language path.
            val termsUrl = if (isDarkTheme.value) {
                // Dark theme
                "https://provider.example/$language/terms-of-service?skin=dark"
            } else {
                // Light theme
                "https://provider.example/$language/terms-of-service?device=ios"
            }



            // The factory creates the WebView once. The update block loads termsUrl after creation
            // and runs again when it is re-invoked with a new URL.
            AndroidView(
                modifier = Modifier,
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = android.view.ViewGroup.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        // Hides the loader once the page has loaded
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // Writing the Compose state from the WebView callback triggers the
                                // recomposition that removes the loader overlay.
                                showLoader.value = false
                            }
                        }
                    }
                },
                update = { webView ->
                    webView.loadUrl(termsUrl)
                }
            )
        }


        // The loader Box is declared after the WebView Box, so it draws on top and hides the page
        // until loading finishes.
        if (showLoader.value) {
            // The starting value 0.1f is shown only until the first loop step sets it to 0.01f.
            val progress = remember { mutableFloatStateOf(0.1f) }

            // The Unit key makes the loop run once each time the loader enters composition. 100
            // steps of 25 ms take about 2.5 s and end at 1.0f, where the indicator stays if the
            // page is still loading. The effect is cancelled when the loader leaves composition.
            LaunchedEffect(key1 = Unit) {
                for (i in 1..100) {
                    progress.value = i / 100f // Map the range [1..100] to [0.01f..1.0f]
                    delay(25)
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.onPrimary)
            ) {
                CircularProgressIndicator(
                    progress = progress.floatValue,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(50.dp),
                    color = colorResource(id = R.color.appYellow),
                    strokeWidth = 5.dp
                )
            }
        }
    }


}
@Composable
fun BoxScope.ShowHeaderTnC(navHostController: NavHostController,isFromSignUpScreen: Boolean){
    val context= LocalContext.current
    Log.d("test_tnc","ShowHeaderTnC")

    // From sign-up, one pop returns to the previous screen. Otherwise two entries are popped, so
    // the user goes back past the screen beneath this one as well.
    IconButton(onClick = {
        if (isFromSignUpScreen){
            navHostController.popBackStack()
        }
        else{
            navHostController.popBackStack()
            navHostController.popBackStack()
        }
    },
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 20.dp)
            .padding(start = 16.dp)
            .size(width = 30.dp, height = 32.dp)
    ){
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "noUsage",
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(30.dp)

        )
    }

    // The title uses the same 20dp top offset and 32dp height as the back button, so both sit on
    // one header line.
    Surface(
        modifier = Modifier
            .padding(top = 20.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    )
    {
        Text(
            text = context.getString(R.string.terms_conditions),
            modifier = Modifier.fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )

    }

}

@Preview
@Composable
fun TermsAndConditionsPreview() {
    // The preview shows the sign-up variant, with 40dp of top padding and a single pop on back.
    TermsAndConditions(
        navHostController = rememberNavController(),
        isFromSignUpScreen = true
    )
}
