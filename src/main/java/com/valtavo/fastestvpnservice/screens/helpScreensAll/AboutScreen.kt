/*
 * Shows an about page in a full-screen WebView under a header with a back button and a title, and
 * covers it with a progress spinner until the page finishes loading. About builds the page URL
 * from the saved language and the dark-theme flag, and sets the window's status and navigation bar
 * colours. The showLoader state is shared with the WebView's client: onPageFinished sets it false,
 * and that recomposition removes the overlay. ShowHeaderAbout is a BoxScope extension, so it must
 * be called inside a Box to align its children.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import android.app.Activity
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.res.painterResource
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
fun About(navHostController: NavHostController) {
    val conf = LocalConfiguration.current
    val screenHeight = conf.screenHeightDp.dp
    val screenWidth = conf.screenWidthDp.dp
    // Starts true so the overlay hides the blank WebView from the first frame; only onPageFinished
    // changes it, and nothing ever sets it back to true.
    var showLoader = remember {
        mutableStateOf(true)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.onPrimary),
        contentAlignment = Alignment.TopStart,

        ) {
        // Requires the view's context to be an Activity, otherwise the cast throws
        // ClassCastException; the bar colours are reapplied on each recomposition so they match
        // onPrimary.
        val activity = LocalView.current.context as Activity
        val window = activity.window
        window.statusBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        window.navigationBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        ShowHeaderAbout(navHostController)

        // web view
        Box(
            modifier = Modifier
                .padding(top = 60.dp)
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.onPrimary),
            contentAlignment = Alignment.TopStart,

            ) {
            val context = LocalContext.current
            // The language goes into the URL path; dark theme selects the skin=dark query, and any
            // other theme uses device=ios.
            val language = BasePreferenceHelper(context).getLanguage()
            val urlAbout = if (isDarkTheme.value) {
                "https://provider.example/$language/about?skin=dark"
            } else {
                "https://provider.example/$language/about?device=ios"
            }

            // The factory creates the WebView once, while update runs after creation and again
            // when the captured urlAbout changes, calling loadUrl each time, so a language or
            // theme change reloads the page.
            AndroidView(factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = WebViewClient()
                    settings.javaScriptEnabled = true

                    // hides the loader once the page has been loaded
                    webViewClient = object : WebViewClient() {
                        // Runs on the WebView's callback, and writing the Compose state there
                        // triggers recomposition; since the flag only moves to false, repeated
                        // calls change nothing.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            showLoader.value = false
                        }
                    }

                }

            }, update = {
                Log.d("test_webview", "update")
                it.loadUrl(urlAbout)
            })
        }

        // Declared after the WebView box in the same parent Box, so it draws on top and fully
        // hides the page while loading.
        if (showLoader.value == true) {
            var progress = remember {
                mutableFloatStateOf(0.1f)
            }

            // The Unit key starts this loop once, when the loader enters composition, and cancels
            // it when the loader leaves. Progress steps from 0.01 to 1.0 in 100 steps of 50 ms, so
            // the ring fills in about 5 seconds and then stays full if loading takes longer.
            LaunchedEffect(key1 = Unit) {
                for (i in 1..100) {
                    progress.floatValue = i / 100f
                    delay(50)
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.onPrimary),
                contentAlignment = Alignment.TopStart,

                ) {
                CircularProgressIndicator(
                    progress = progress.floatValue, modifier = Modifier
                        .align(Alignment.Center)
                        .size(50.dp), color = colorResource(id = R.color.appYellow), strokeWidth = 5.dp
                )
            }
        }
    }
}

@Composable
fun BoxScope.ShowHeaderAbout(
    navHostController: NavHostController
) {
    val context = LocalContext.current

    // Pops twice, so back returns two destinations rather than one; a pop that finds nothing to
    // remove returns false and the next one runs anyway.
    val backOnClick: () -> Unit = {
        navHostController.popBackStack()
        navHostController.popBackStack()
    }

    // Sits 10 dp from the top and 16 dp in, inside the 60 dp top padding that the WebView box
    // leaves free for this header.
    IconButton(
        onClick = backOnClick, modifier = Modifier
            .align(alignment = Alignment.TopStart)
            .padding(top = 10.dp)
            .padding(start = 16.dp)
            .size(30.dp, 32.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_home_about_arrow),
            contentDescription = "Back Arrow"
        )
    }

    // Centres the title on a transparent surface at the same 10 dp offset as the back button, so
    // both sit on one row.
    Surface(
        modifier = Modifier
            .padding(top = 10.dp)
            .height(32.dp)
            .align(alignment = Alignment.TopCenter)
            .padding(5.dp), color = colorResource(id = R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.about_fastest_vpn),
            modifier = Modifier
                .fillMaxHeight(),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.primary
        )

    }
}

@Preview(showSystemUi = true)
@Composable
fun AboutPreview(

) {
    // Uses a fresh nav controller with no back stack, so pressing back in the preview pops
    // nothing.
    About(rememberNavController())
}
