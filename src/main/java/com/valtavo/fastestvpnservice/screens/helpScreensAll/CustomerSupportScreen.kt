/*
 * Shows an in-app support chat: a full-screen WebView loads a support URL carrying the signed-in
 * user's email, under a header with a back button and a title. A white overlay with a timed
 * circular progress indicator covers the WebView until the page's onPageFinished clears the shared
 * showLoader state. Downloads and long-pressed links leave the WebView through handleURI, which
 * fires an ACTION_VIEW intent through the top-level supportActivity. CustomerSupport's
 * DisposableEffect sets that reference while the screen is composed and clears it on dispose.
 * File-upload requests launch the system chooser with request code 1 and park the WebView's
 * callback in fileChooserCallback until a result is delivered to it.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import kotlinx.coroutines.delay

@Composable
fun CustomerSupport(navHostController: NavHostController, activity: ComponentActivity) {
    // Publishes the activity to the top-level supportActivity so that handleURI, which is not
    // composable, can start intents, and nulls it on dispose so the activity is not held after the
    // screen leaves composition.
    DisposableEffect(activity) { supportActivity = activity; onDispose { supportActivity = null } }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.white)
            )
            .fillMaxSize()
    ) {
        val context = LocalContext.current
        val basePreferenceHelper = BasePreferenceHelper(context)

        val view = LocalView.current
        // Casting the view's context to Activity is a precondition: hosting this screen in a
        // non-Activity context would throw ClassCastException.
        val window = (view.context as Activity).window

        window.statusBarColor = colorResource(id = R.color.white).toArgb()
        window.navigationBarColor = colorResource(id = R.color.white).toArgb()

        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true

        val emailId = basePreferenceHelper.getUser()?.userinfo?.email ?: ""
        val supportUrl = "https://api.support-host.example/v2/chat?device=ios&email=" + Uri.encode(emailId, "@")
        // Kept across recompositions by remember; only the WebViewClient below ever flips it, from
        // true to false.
        var showLoader by remember { mutableStateOf(true) }

        ShowHeaderCS(navHostController = navHostController)
        Box(modifier = Modifier
            .padding(top = 60.dp, bottom = 0.dp)
            .fillMaxSize()
            .background(
                colorResource(id = R.color.white)
            )) {

            window.statusBarColor = colorResource(id = R.color.white).toArgb()
            window.navigationBarColor = colorResource(id = R.color.white).toArgb()

            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true

            AndroidView(
                factory = {
                    WebView(it).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        webViewClient = WebViewClient()

                        settings.javaScriptEnabled = true
                        settings.allowContentAccess = true
                        settings.allowFileAccess = false

                        settings.allowFileAccessFromFileURLs = false
                        settings.allowUniversalAccessFromFileURLs = false

                        settings.databaseEnabled = true
                        settings.domStorageEnabled = true
                        settings.loadsImagesAutomatically = true


                        settings.builtInZoomControls = true
                        settings.displayZoomControls = true
                        settings.mediaPlaybackRequiresUserGesture = false
                        settings.supportZoom()
                        settings.loadWithOverviewMode = true
                        setLayerType(View.LAYER_TYPE_NONE, null)

                        settings.databaseEnabled = true

                        // Hides the loader once the page has been loaded
                        webViewClient = object : WebViewClient() {
                            // Fires for every finished page load, redirects included; the first
                            // one sets showLoader to false, and the recomposition that follows
                            // drops the overlay.
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                showLoader = false
                            }
                        }

                        webChromeClient = object : WebChromeClient() {
                            override fun onShowFileChooser(
                                webView: WebView?,
                                filePathCallback: ValueCallback<Array<Uri>>?,
                                fileChooserParams: FileChooserParams?
                            ): Boolean {
                                // Returning true from this method commits the app to invoking this
                                // callback later, with null if the user cancels, under the
                                // WebChromeClient contract; the top-level field is where that
                                // later code finds it.
                                fileChooserCallback = filePathCallback
                                // Without chooser params no intent can be built, so false is
                                // returned and the WebView treats the request as cancelled.
                                val intent = fileChooserParams?.createIntent() ?: return false
                                activity.startActivityForResult(intent, 1)
                                return true
                            }
                        }

                        // A download request is not saved here; its URI is passed to handleURI so
                        // another app can open it.
                        setDownloadListener { uri: String?, _, _, _, _ ->
                            handleURI(uri = uri)
                        }


                        setOnLongClickListener {
                            // extra holds the link or image URL under the finger, or null over
                            // plain content; handleURI ignores null, and returning true consumes
                            // the long press either way.
                            val result = (it as WebView).hitTestResult.extra
                            handleURI(uri = result)
                            true
                        }


                    }
                },
                update = {
                    Log.d("test_webview", "update")
                    it.loadUrl(supportUrl)
                })
            if (showLoader) {
                // Remembered only while the loader branch is in composition, so the value restarts
                // if the branch is removed and later added again.
                var progress by remember { mutableFloatStateOf(0.1f) }
                LaunchedEffect(Unit) {
                    // The steps run 0.01, 0.02 up to 1.0 at 50 ms each, so the ring fills in about
                    // five seconds regardless of real load progress and then stays full until the
                    // page finishes.
                    for (i in 1..100) {
                        progress = i / 100f
                        delay(50)
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            colorResource(
                                id = R.color.white
                            )
                        )
                ) {

                    CircularProgressIndicator(
                        progress = progress,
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
}


/**
 * Opens the URI with whatever app handles ACTION_VIEW; a null URI, a missing supportActivity or
 * the absence of any matching app all end quietly with no effect.
 */
fun handleURI(uri: String?) {
    if (uri != null) {
        // Strip a leading "blob:" so the URI can be opened by another app
        val webUri = uri
            .replaceFirst("^blob:".toRegex(), "")
            .toUri()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(webUri)
        try {
            // supportActivity is null once the screen has been disposed, so the safe call skips
            // the launch instead of using a stale activity.
            supportActivity?.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CustomerSupportPreview() {


}

/**
 * Declared on BoxScope so its two children can align themselves inside the caller's Box: a back
 * button at the top start and the title centred at the top, both in the band the content's 60 dp
 * top padding leaves clear.
 */
@Composable
fun BoxScope.ShowHeaderCS(navHostController: NavHostController) {
    val context = LocalContext.current

    // Each press pops two back-stack entries, leaving this screen and the destination directly
    // beneath it.
    IconButton(
        onClick = {
            navHostController.popBackStack()
            navHostController.popBackStack()
        },
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 10.dp)
            .padding(start = 16.dp)
            .size(30.dp, 32.dp), content = {
            Image(
                painter = painterResource(id = R.drawable.iv_back_arrow),
                contentDescription = "back"
            )
        })
    Surface(
        modifier = Modifier
            .padding(top = 10.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.customer_support),
            modifier = Modifier.fillMaxHeight(),
            color = colorResource(id = R.color.dark_blue_gray_text),
            style = MaterialTheme.typography.bodyMedium
        )
    }

}


/**
 * Holds an Activity in a static field, so it must stay tied to the DisposableEffect in
 * CustomerSupport, which sets and clears it.
 */
@SuppressLint("StaticFieldLeak")
var supportActivity: ComponentActivity? = null

/**
 * Written by onShowFileChooser; null until the WebView first asks to choose a file.
 */
var fileChooserCallback: ValueCallback<Array<Uri>>? = null
