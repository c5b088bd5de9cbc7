/*
 * Shows the FAQ help screen: a header row with a back button and title, and below it a WebView
 * that loads a language- and theme-dependent FAQ page while a progress overlay covers it. FAQ
 * builds the layout, calls ShowExpandList for the header, and shares one showLoader flag between
 * the WebView client, which clears it when the page finishes, and the overlay, which is composed
 * only while the flag is true. ExpandableCard is a separate tap-to-expand card with a rotating
 * arrow, and FAQPreview renders FAQ with its own nav controller.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.*
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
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
fun FAQ(navHostController: NavHostController) {

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.onPrimary)
        .fillMaxSize()) {


        val view = LocalView.current
        // The view's context must be an Activity, or this cast throws; the status and navigation
        // bars are recoloured on every composition to match this screen's background.
        val window = (view.context as Activity).window
        window.statusBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        window.navigationBarColor = MaterialTheme.colorScheme.onPrimary.toArgb()

        // Remembered so the flag survives recomposition; it starts true so the overlay hides the
        // WebView until the first page finishes.
        val showLoader = remember {
            mutableStateOf(true)
        }

        // ShowExpandList is a BoxScope extension, so it can align the back button and title inside
        // this Box.
        ShowExpandList(navHostController)

        // The 60dp top padding leaves room for the header, which sits 10dp from the top and is
        // 32dp tall, so the web content starts below it.
        Box(modifier = Modifier
            .padding(top = 60.dp)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.onPrimaryContainer)) {
            val context = LocalContext.current
            // The saved language becomes a path segment of the FAQ address.
            val langPref = BasePreferenceHelper(context)
            val lang = langPref.getLanguage()
            val faqUrl : String
            // The current isDarkTheme value picks which query parameter the address carries, so
            // the page is requested in a dark or a light style.
            if (isDarkTheme.value) {
                faqUrl = "https://vendor.example/${lang}/faq?skin=dark"
            } else{
                faqUrl = "https://vendor.example/${lang}/faq?device=ios"
            }

            // factory builds the WebView; update hands it faqUrl to load.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        // Assigned last, so this is the client the WebView keeps; its
                        // onPageFinished sets showLoader to false, which removes the overlay on
                        // the next recomposition.
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                showLoader.value = false
                            }
                        }
                    }
                },
                update = {
                    it.loadUrl(faqUrl)
                }
            )
        }

        // Composed after the WebView's Box, so it draws on top of the page until loading finishes.
        if(showLoader.value) {
            // The first loop step sets 0.01, so the indicator shows 0.10 only until the effect
            // starts.
            val loadingProgress = remember {
                mutableFloatStateOf(0.10f)
            }
            // Advance the indicator step by step while the page is loading
            LaunchedEffect(key1 = Unit) {
                // 100 steps of 25ms fill the ring in about 2.5 seconds, and it then stays full if
                // the page is still loading; when showLoader turns false this branch leaves
                // composition and the effect is cancelled.
                for (i in 1..100) {
                    loadingProgress.floatValue = i / 100f
                    delay(25)
                }
            }
            Box(modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onPrimary)) {
                CircularProgressIndicator(
                    progress = loadingProgress.floatValue,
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


/**
 * Draws the header: a back button at the top start and the FAQ title at the top centre of the
 * enclosing Box.
 */
@Composable
fun BoxScope.ShowExpandList(navHostController: NavHostController) {

    val context = LocalContext.current

    // The click pops the back stack twice, so it goes back two destinations, not one.
    IconButton(modifier =
    Modifier
        .align(Alignment.TopStart)
        .padding(top = 10.dp)
        .padding(start = 16.dp)
        .size(width = 30.dp, height = 32.dp), onClick = {
        navHostController.popBackStack()
        navHostController.popBackStack()
    }) {
        MenuIcon(image = R.drawable.arrow_back, padding = 0)
    }

    Surface(
        modifier = Modifier
            .padding(top = 10.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.faq), modifier =
            Modifier.fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

}

/**
 * A card whose title row toggles a body text below it, with an arrow that turns as it opens and
 * closes.
 */
@Composable
fun ExpandableCard(
    title: String,
) {
    var expanded by remember { mutableStateOf(false) }
    // Animates between 0 and 180 degrees, so the arrow points the other way while expanded; the
    // label only names the animation.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) {
            180f
        } else {
            0f
        },
        label = if (expanded) {
            "Show Less"
        } else {
            "Show More"
        }
    )

    // animateContentSize, with 300ms and LinearOutSlowInEasing, smooths the height change when the
    // body appears or disappears.
    Card(
        modifier = Modifier
            .padding(0.dp)
            .fillMaxWidth()
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearOutSlowInEasing
                )
            )
            .border(BorderStroke(0.dp, MaterialTheme.colorScheme.background)),
        backgroundColor = MaterialTheme.colorScheme.background,
    ) {
        Column(
            modifier = Modifier
                .padding(0.dp),
        ) {
            // A tap anywhere on the row toggles expanded, and the arrow's own button toggles it as
            // well.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .padding(
                        vertical = 15.dp,
                    )
                    .pointerInput(Unit) {
                        detectTapGestures {
                            expanded = !expanded
                        }
                    }, verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {


                // Weights of 6 and 1 give the title six sevenths of the row's width and the arrow
                // the rest.
                Text(
                    modifier = Modifier
                        .weight(6f)
                        .background(Color.Transparent),
                    text = title,
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 26.sp
                    )
                )
                IconButton(
                    modifier =
                    Modifier
                        .weight(1.0f)
                        .background(Color.Transparent)
                        .rotate(rotation)
                        .size(width = 12.dp, height = 7.dp)
                    ,
                    onClick = {
                        expanded = !expanded
                    }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.arrow_drop_down_white),
                        contentDescription = ""
                    )
                }

            }
            // The body is only composed while expanded; its text is fixed and does not depend on
            // title.
            if (expanded) {
                Text(
                    text = "The VPN on your phone is a Virtual Private Network. It's an app that allows you to connect to another server and replace your IP address with the IP address.",
                    modifier = Modifier
                        .padding(vertical = 0.dp)
                        .alpha(0.6f)
                        .padding(
                    top = 15.dp,
                    bottom = 30.dp
                ),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    lineHeight = 26.sp
                )
                )

            }
            // A 1dp line at 60% opacity divides this card from the next.
            Surface(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(0.6f),
                color = MaterialTheme.colorScheme.secondary,) {
            }
        }
    }

}




@Preview(name = "FAQPreview", device = "spec:width=420dp,height=900dp,dpi=420")
@Composable
fun FAQPreview() {
    // rememberNavController gives the preview a controller, so the back button's popBackStack
    // calls have something to act on.
    FAQ(navHostController = rememberNavController())
}
