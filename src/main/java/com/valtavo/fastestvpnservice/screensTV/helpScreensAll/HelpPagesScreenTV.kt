/*
 * Shows web help pages on TV. The three entry points pass a localized title and a page slug to
 * HelpPageTV, which puts ShowExpandListTV at the top and a WebView below it loading that page for
 * the stored language, themed by a query flag. A progress ring covers the WebView until the
 * WebViewClient reports the page finished; its progress is driven by a timed loop, not by the
 * actual loading.
 */
package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
fun FaqTV(navHostController: NavHostController) {
    val ctx = LocalContext.current
    // The slug becomes the path segment placed after the language in the page URL.
    HelpPageTV(navHostController, ctx.getString(R.string.faq), "faq")
}

@Composable
fun TermsAndConditionsTV(navHostController: NavHostController) {
    val ctx = LocalContext.current
    HelpPageTV(navHostController, ctx.getString(R.string.termsndcond), "terms-of-service")
}

@Composable
fun AboutTV(navHostController: NavHostController) {
    val ctx = LocalContext.current
    HelpPageTV(navHostController, ctx.getString(R.string.about_fastest_vpn), "about")
}

// A help page of the web site under its title, with a loader until the page is shown
@Composable
fun HelpPageTV(navHostController: NavHostController, title: String, page: String) {
    val ctx = LocalContext.current
    // Set to false only by onPageFinished; nothing in this screen sets it back to true, so later
    // page loads show no ring.
    val showProgress = remember { mutableStateOf(true) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.onPrimary)) {
        ShowExpandListTV(navHostController, title)

        // Starts 60 dp down, leaving that strip for ShowExpandListTV drawn before it.
        Box(modifier = Modifier
            .padding(top = 60.dp)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.onPrimary)
        ) {
            val sharedPref = BasePreferenceHelper(ctx)
            // For language en and page faq, dark theme gives the path en/faq?devicedark=tv and
            // light theme gives en/faq?device=tv.
            val pageUrl = if (isDarkTheme.value)
                "https://fastestvpn.com/" + sharedPref.getLanguage() + "/" + page + "?devicedark=tv"
            else
                "https://fastestvpn.com/" + sharedPref.getLanguage() + "/" + page + "?device=tv"

            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        settings.javaScriptEnabled = true
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                showProgress.value = false
                            }
                        }
                    }
                },
                update = {
                    it.loadUrl(pageUrl)
                }
            )
        }
        if (showProgress.value) {
            // Starts at 0.1; the loop then sets 0.01, 0.02 up to 1.0, one step every 25 ms, so the
            // ring is full after about 2.5 s and stays full if loading takes longer.
            val progressPer = remember { mutableFloatStateOf(0.1f) }
            // Runs once while the overlay is composed and is cancelled when onPageFinished removes
            // the overlay.
            LaunchedEffect(Unit) {
                for (i in 1..100) {
                    progressPer.floatValue = i / 100f
                    delay(25)
                }
            }
            // The opaque background hides the WebView behind the ring until the page has finished.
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
