/*
 * Shows a TV privacy policy screen: a title in the top-left corner over a scrollable WebView that
 * loads the policy page for the stored language and current theme. A shared showProgress flag
 * starts true and puts an opaque overlay with a progress ring over the page. The WebView client
 * clears the flag when a page finishes, which removes the overlay on the next recomposition.
 */
package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import kotlinx.coroutines.delay

@Composable
fun PrivacyPolicyTV(navHostController: NavHostController) {
    val ctx = LocalContext.current
    // Remembered so the flag survives recompositions; only onPageFinished sets it to false.
    val showProgress= remember { mutableStateOf(true) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.onPrimary)){
        // Drawn first and so sits under the content box, which starts below it.
        ShowExpandListTV(navHostController, ctx.getString(R.string.privacy_policy))

        // The 60dp top padding keeps the page clear of the title, which ends at 48dp (16dp top
        // padding plus 32dp height).
        Box(modifier = Modifier
            .padding(top = 60.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(
                MaterialTheme.colorScheme.onPrimary
            )
        ) {
            val sharedPref = BasePreferenceHelper(ctx)
            // Dark theme and light theme use different query parameters, and the stored language
            // becomes a path segment.
            val privacyUrl = if (isDarkTheme.value)
                "https://fastestvpn.com/" + sharedPref.getLanguage() + "/privacy-policy?devicedark=tv"
            else
                "https://fastestvpn.com/" + sharedPref.getLanguage() + "/privacy-policy?device=tv"

            // The factory runs once to build the WebView, while the URL is loaded in update so it
            // uses the privacyUrl computed for the current composition.
            AndroidView(
                factory = { context ->

                    WebView(context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        // This client replaces the one assigned two lines above, so only this one
                        // receives page callbacks.
                        webViewClient = object : WebViewClient() {
                            // Writing the state from this callback triggers recomposition, and the
                            // overlay below is then dropped.
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // hide the loader once the page is shown
                                showProgress.value = false
                            }
                        }
                    }

                },
                update = {
                    it.loadUrl(privacyUrl)
                }
            )
        }
        // Placed after the content in the same Box, so the overlay draws on top and hides the page
        // until it has loaded.
        if(showProgress.value) {
            // Remembered inside the if, so the value and the effect below leave composition when
            // the overlay is hidden.
            val progressPer= remember { mutableFloatStateOf(0.1f) }
            // Runs once per overlay showing, with 100 steps of 25 ms each, filling the ring in
            // about 2.5 s. It is not tied to real load progress, so the ring stays full if loading
            // takes longer.
            LaunchedEffect(Unit) {
                for (i in 1..100) {
                    progressPer.floatValue = i / 100f
                    delay(25) // simulate loading
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.onPrimary)) {
                CircularProgressIndicator(
                    progress = progressPer.floatValue,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(50.dp),
                    color = colorResource(R.color.appYellow),
                    strokeWidth = 5.dp
                )
            }
        }
    }
}

/**
 * Declared on BoxScope so that align can pin the title to the parent's top-start corner.
 */
@Composable
fun BoxScope.ShowExpandListTV(navHostController: NavHostController, title: String) {
    Surface(
        modifier = Modifier
            .padding(start = 14.dp, top = 16.dp)
            .height(32.dp)
            .align(Alignment.TopStart),
        color = colorResource(R.color.transparent)
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
