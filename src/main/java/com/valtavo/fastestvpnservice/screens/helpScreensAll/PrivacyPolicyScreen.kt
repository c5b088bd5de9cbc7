/*
 * Shows a privacy policy web page under a header with a back button and title, covered by a
 * progress ring until the page finishes loading. PrivacyPolicy builds the full-screen Box,
 * recolors the window bars, places ShowHeaderPP at the top and a WebView 60dp below it. The
 * WebView's client clears the shared isLoading state in onPageFinished, and the next recomposition
 * drops the overlay. ShowDataPP draws a scrolling column of fixed text and is not called by
 * PrivacyPolicy; the preview renders PrivacyPolicy with a fresh nav controller.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import kotlinx.coroutines.delay

@Composable
fun PrivacyPolicy(navHostController: NavHostController) {
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp.dp
    val screenWidthDp = configuration.screenWidthDp.dp
    // Remembered so it survives recomposition; it starts true so the overlay shows first, and only
    // the WebView client sets it, to false, so later loads from update never bring the overlay
    // back.
    val isLoading = remember {
        mutableStateOf(true)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.onPrimary)
            .fillMaxSize()
    ) {

        // Runs during composition, so each recomposition writes the bar colors again to match the
        // onPrimary background; the cast requires the view's context to be an Activity.
        val window = (LocalView.current.context as Activity).window
        window.statusBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        window.navigationBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()

        // The header is aligned to the top of the outer Box, and the 60dp top padding on the next
        // Box keeps the WebView from drawing under it.
        ShowHeaderPP(navHostController)

        Box (modifier = Modifier
            .padding(top = 60.dp)
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.onPrimary)
            ){

            val context = LocalContext.current
            val basePrefHelper = BasePreferenceHelper(context)
            val language = basePrefHelper.getLanguage()
            // isDarkTheme.value is read here during composition, so a theme change recomposes and
            // yields a URL with the dark skin parameter or the device parameter instead.
            val privacyPolicyUrl = if (isDarkTheme.value) {
                "https://provider.example/${language}/privacy-policy?skin=dark"
            } else {
                "https://provider.example/${language}/privacy-policy?device=ios"
            }
            // factory creates the WebView once, while the page is loaded from update, so a URL
            // computed in a later recomposition reaches the existing WebView instead of a new one.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        webViewClient = WebViewClient()
                        // Pages that build their content with scripts would render incomplete
                        // without this.
                        settings.javaScriptEnabled = true
                        // Only this client stays attached, since it replaces the one assigned just
                        // above; onPageFinished may fire more than once, but after the first call
                        // isLoading is already false and nothing changes.
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                isLoading.value = false
                            }
                        }
                    }
                },
                update = { view ->
                    view.loadUrl(privacyPolicyUrl)
                }
            )
        }
        // Declared after the WebView's Box in the same parent, so this full-size opaque Box draws
        // on top of the WebView and hides it until loading ends.
        if (isLoading.value) {
            // The ring animates on a timer, not the WebView's real progress; it starts at 0.1 and
            // the loop then sets it to 0.01, 0.02 and so on.
            val progress = remember { mutableFloatStateOf(0.1f) }
            // Keyed on Unit, so it starts once each time the overlay enters composition; when
            // isLoading turns false the block leaves composition and the coroutine is cancelled.
            LaunchedEffect(key1 = Unit) {
                // 100 steps of 25ms take about 2.5 seconds, e.g. after 40 steps progress reads
                // 0.4; if the page is slower the ring stays full at 1.0 until onPageFinished.
                for (i in 1..100) {
                    progress.floatValue = i / 100f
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
                    strokeWidth = 5.dp,
                )
            }
        }
    }
}

@Composable
fun BoxScope.ShowHeaderPP(navHostController: NavHostController) {

    val context = LocalContext.current

    // Pops the back stack twice, removing this destination and the one below it; popBackStack
    // returns false and leaves the stack as it is when nothing is left to pop.
    IconButton(
        onClick = {
            navHostController.popBackStack()
            navHostController.popBackStack()
        },
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 10.dp)
            .padding(start = 16.dp)
            .size(
                width = 30.dp,
                height = 32.dp
            )
    ) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(id = R.string.back_nav_content_des),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    // A transparent Surface holding the centered title, with the same 10dp top offset and 32dp
    // height as the back button so both sit on one line.
    Surface(
        color = colorResource(id = R.color.transparent),
        modifier = Modifier
            .padding(top = 10.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp)
    )
    {
        Text(
            text = context.getString(R.string.privacy_policy),
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxHeight(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Must be called inside a BoxScope; the 100dp then 16dp padding come before verticalScroll, so the
 * scrolling area sits inside that padding.
 */
@Composable
fun BoxScope.ShowDataPP() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 100.dp)
            .padding(16.dp)
            .background(color = Color.Transparent)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Duis vestibulum elit vel neque pharetra vulputate. Quisque scelerisque nisi urna. Duis rutrum non risus in imperdiet. Proin molestie accumsan nulla sit amet mattis. Ut vel tristique neque. Praesent purus eros, aliquet sit amet venenatis in, sodales in odio. Curabitur ac ligula et purus cursus vulputate accumsan sit amet erat. Vestibulum ac mauris ut nisl maximus porta eu a libero. In hac habitasse platea dictumst. Proin augue urna, pretium vel mauris sed, lobortis rutrum libero. Duis vestibulum elit vel neque pharetra vulputate. Quisque scelerisque nisi urna. Duis rutrum non risus in imperdiet. Proin molestie accumsan nulla sit amet mattis. Ut vel tristique neque. Praesent purus eros, aliquet sit amet venenatis in, sodales in odio. Curabitur ac ligula et purus cursus vulputate accumsan sit amet erat. Vestibulum ac mauris ut nisl maximus porta eu a libero. In hac habitasse platea dictumst. Proin augue urna, pretium vel mauris sed, lobortis rutrum libero.\n" +
                    "\n" +
                    "Duis vestibulum elit vel neque pharetra vulputate. Quisque scelerisque nisi urna. Duis rutrum non risus in imperdiet. Proin molestie accumsan nulla sit amet mattis. Ut vel tristique neque. Praesent purus eros, aliquet sit amet venenatis in, sodales in odio. Curabitur ac ligula et purus cursus vulputate accumsan sit amet erat. Vestibulum ac mauris ut nisl maximus porta eu a libero. In hac habitasse platea dictumst. Proin augue urna, pretium vel mauris sed, lobortis rutrum libero.",
            style = TextStyle(
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                lineHeight = 26.sp
            )
        )
    }
}

@Preview
@Composable
fun PrivacyPolicyPreview() {
    // Uses a NavHostController that has no graph, so the back button has no destinations to return
    // to here.
    PrivacyPolicy(navHostController = rememberNavController())
}
