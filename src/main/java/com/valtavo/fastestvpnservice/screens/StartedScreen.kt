/*
 * Draws the welcome screen shown before sign-in and lets the user go to the login or sign-up
 * route. The screen is a themed background image, a map picture with a line overlay, a slogan
 * block and two buttons. Started places the map and the text panel with ConstraintLayout and takes
 * its slogan from string resources. Start stacks weighted columns with literal text and draws the
 * overlay as a later sibling, so it sits on top. Both read the shared isDarkTheme value when
 * picking the background, so changing it recomposes them with the other drawable, and both
 * previews render Started.
 */
package com.valtavo.fastestvpnservice.screens

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.ui.theme.customTypography

/**
 * Welcome layout in which the map takes whatever height the text panel leaves free. Each button
 * removes the current back-stack entry and then navigates to its route.
 */
@Composable
fun Started(navHostController: NavHostController) {
    // LocalConfiguration is read during composition, so a configuration change such as rotation
    // recomposes this function with fresh screen dimensions.
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // This is one third of the screen height. For a 900dp screen: 900 - 900 / 1.5 = 900 - 600 =
    // 300dp.
    val topHeight = screenHeight - (screenHeight / 1.5f)

    // The paint modifier comes before windowInsetsPadding, so the background is drawn across the
    // full size, bars included. Only the children are inset by the system bar sizes. FillBounds
    // stretches the drawable to the bounds without keeping its aspect ratio.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = painterResource(
                    id = (if (isDarkTheme.value) R.drawable.bgapp_dark else R.drawable.bg_img3)
                ),
                contentScale = ContentScale.FillBounds
            )
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One context serves both the legacy getColor calls and every getString call for the
        // slogan text below.
        val context = LocalContext.current
        // Gradient drawables built from the brand colours; they are not applied to any view
        val gradientFromResources = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                context.resources.getColor(R.color.gradientblues),
                context.resources.getColor(R.color.gradientbluee)
            )
        )
        // colorResource returns Compose Color values. GradientDrawable needs packed ARGB ints,
        // hence the toArgb mapping in the next statement.
        val gradientColors = listOf(
            colorResource(id = R.color.gradientblues),
            colorResource(id = R.color.gradientbluee)
        )
        val gradientFromColors = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            gradientColors.map { it.toArgb() }.toIntArray()
        )
        // The window is taken from the hosting view's context rather than from LocalContext.
        val view = LocalView.current
        // The safe cast yields null when the view's context is not an Activity itself, for example
        // a ContextWrapper. Both assignments below are then skipped through the safe calls.
        val window = (view.context as? Activity)?.window
        // These writes sit directly in the composable body, so they run again on every
        // recomposition of this Column content.
        window?.statusBarColor = Color.Transparent.toArgb()
        window?.navigationBarColor = Color.Transparent.toArgb()

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)) {
            // One reference for the map box and one for the bottom panel; the two are linked to
            // each other below.
            val (mapRef, panelRef) = createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(mapRef) {
                        // The map is pinned between the parent top and the panel top. The panel is
                        // pinned between the map bottom and the parent bottom, forming a vertical
                        // chain.
                        top.linkTo(parent.top)
                        bottom.linkTo(panelRef.top)
                        // the map takes what the text and buttons leave, so they stay on screen
                        height = Dimension.fillToConstraints
                    }
                    .background(color = Color.Transparent)) {
                // FillBounds stretches the map to the box, which is as tall as the chain leaves
                // it, so its aspect ratio can change with screen shape.
                Image(
                    painterResource(R.drawable.map2),
                    contentDescription = "FastestVPN Map",
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(vertical = 0.dp)
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // This image is declared after the map inside the same Box, so it is drawn over
                // it. The padding comes after fillMaxSize and shrinks the drawn area. For a
                // 400x500dp box the lines fill 400-54 = 346dp by 500-150 = 350dp.
                Image(
                    painterResource(R.drawable.lines_fvpn3x),
                    contentDescription = "FastestVPN Lines",
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxSize()
                        .padding(start = 27.dp, top = 70.dp, end = 27.dp, bottom = 80.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            // The panel has no height constraint, so it wraps its content. That wrapped height
            // decides how much room the map above receives.
            Box(modifier = Modifier
                .constrainAs(panelRef) {
                    top.linkTo(mapRef.bottom)
                    bottom.linkTo(parent.bottom)
                }
                .background(color = Color.Transparent),
            ) {
                // Outer column centres its single child horizontally within the panel box.
                Column(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(top = 0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    Column(
                        modifier = Modifier
                            .padding(top = 0.dp)
                            .background(Color.Transparent),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally)
                    {
                        // Title in white with a fixed 30sp line height; the text comes from
                        // resources so it can be localised.
                        Text(context.getString(R.string.secure_fast),
                            modifier = Modifier.padding(bottom = 15.dp),
                            color = colorResource(id = R.color.white),
                            lineHeight = 30.sp,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleLarge)
                        // Three slogan lines share one style at 80% opacity. Only their string
                        // resources differ.
                        Text(context.getString(R.string.started_text_1) ,
                            modifier = Modifier
                                .padding(start = 0.dp)
                                .alpha(0.8f),
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.customTypography.labelSmall)
                        Text(context.getString(R.string.started_text_2) ,
                            modifier = Modifier
                                .padding(start = 0.dp)
                                .alpha(0.8f),
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.customTypography.labelSmall)
                        Text(context.getString(R.string.started_text_3) ,
                            modifier = Modifier
                                .padding(start = 0.dp)
                                .alpha(0.8f),
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.customTypography.labelSmall)

                        // Both buttons use weight(1f), so each gets half the row width. The outer
                        // padding is 15dp and the inner padding 5dp, giving a 10dp gap between
                        // them. Each button's vertical size is 15 + 60 + 15 = 90dp, and with the
                        // 10dp top padding the row is 100dp tall.
                        Row(modifier = Modifier
                            .padding(top = 10.dp)
                            .background(Color.Transparent),
                            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom) {
                            // Popping first removes the current entry before Login is pushed, so
                            // Login replaces this screen on the back stack. Swapping the two calls
                            // would pop the freshly pushed Login instead.
                            Button(
                                onClick = {
                                    navHostController.popBackStack()
                                    navHostController.navigate(Screen.Login.route)
                                },
                                modifier = Modifier
                                    .padding(start = 15.dp, top = 15.dp, end = 5.dp, bottom = 15.dp)
                                    .background(colorResource(id = R.color.transparent))
                                    .weight(1f)
                                    .height(60.dp),
                                shape = RoundedCornerShape(15.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.onSecondaryContainer,
                                    contentColor = MaterialTheme.colorScheme.primaryContainer
                                ),
                                content = {
                                    Text("Sign In", color = colorResource(id = R.color.black))
                                }
                            )
                            // Outlined look: a transparent container plus a 2dp white border. Its
                            // label sets no colour, so it takes the white contentColor. The Sign
                            // In label overrides its contentColor with black.
                            Button(
                                onClick = {
                                    navHostController.popBackStack()
                                    navHostController.navigate(Screen.SignUp.route)
                                },
                                modifier = Modifier
                                    .padding(start = 5.dp, top = 15.dp, end = 15.dp, bottom = 15.dp)
                                    .background(colorResource(id = R.color.transparent))
                                    .weight(1f)
                                    .height(60.dp),
                                shape = RoundedCornerShape(15.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = colorResource(id = R.color.transparent),
                                    contentColor = colorResource(id = R.color.white)
                                ),
                                border = BorderStroke(2.dp, colorResource(id = R.color.white)),
                                content = {
                                    Text("Register")
                                }
                            )
                        }
                        // Keeps 10dp below the button row at the bottom of the panel.
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
        }
    }
}


/**
 * Variant of the welcome screen built from weighted columns instead of constraints. Its slogan is
 * literal text rather than string resources.
 */
@Composable
fun Start(navHostController: NavHostController) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    // contentAlignment BottomCenter applies to both children. The full-size column below ignores
    // it, and the overlay image is placed inside this Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = painterResource(
                    id = (if (isDarkTheme.value) R.drawable.bgapp_dark else R.drawable.bg_img3)
                ),
                contentScale = ContentScale.FillBounds
            ),
        contentAlignment = Alignment.BottomCenter
    ) {

        // The three children have weights 2, 1 and 1, so they share the column height 2:1:1. For
        // 800dp the map gets 400dp and the text and buttons 200dp each, each including its own
        // bottom padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            Column(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .weight(2f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With no contentScale the default Fit keeps the map's aspect ratio within the
                // full screen width. TopCenter anchors it to the top of its weighted slot.
                Image(
                    painterResource(R.drawable.map2),
                    contentDescription = "FastestVPN Map",
                    modifier = Modifier
                        .background(Color.Transparent)
                        .width(screenWidth),
                    alignment = Alignment.TopCenter
                )
            }
            Column(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // These literal lines carry the same message that Started reads from string
                // resources; neither block sets overflow here.
                Text("Secure. Fast. Stable.",
                    modifier = Modifier.padding(bottom = 25.dp),
                    color = colorResource(id = R.color.white),
                    style = MaterialTheme.typography.titleLarge)
                Text("Top-notch security, blazing speed," ,
                    modifier = Modifier
                        .padding(start = 0.dp)
                        .alpha(0.8f),
                    style = MaterialTheme.typography.customTypography.labelSmall)
                Text("Unwavering stability. Your digital world," ,
                    modifier = Modifier
                        .padding(start = 0.dp)
                        .alpha(0.8f),
                    style = MaterialTheme.typography.customTypography.labelSmall)
                Text("Protected." ,
                    modifier = Modifier
                        .padding(start = 0.dp)
                        .alpha(0.8f),
                    style = MaterialTheme.typography.customTypography.labelSmall)
            }
            // Bottom alignment pushes the buttons to the lower edge of the row's quarter of the
            // height.
            Row(
                modifier = Modifier
                    .padding(bottom = 25.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom) {

                // Logs a debug line under the test_button tag, then runs the same
                // pop-then-navigate sequence as Started, here to Login.
                Button(onClick = {
                    Log.d("test_button","onClick Send Code")
                    navHostController.popBackStack()
                    navHostController.navigate(Screen.Login.route)
                },
                    modifier = Modifier
                        .padding(start = 15.dp, top = 15.dp, end = 5.dp, bottom = 15.dp)
                        .background(colorResource(id = R.color.transparent))
                        .weight(1f)
                        .height(60.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onSecondaryContainer, contentColor = MaterialTheme.colorScheme.primaryContainer)
                ){
                    Text("Sign In", color = colorResource(id = R.color.black))
                }

                // Logs the same message as the Sign In button before replacing this screen with
                // SignUp. The Logcat line alone does not show which button was pressed.
                Button(onClick = {
                    Log.d("test_button","onClick Send Code")
                    navHostController.popBackStack()
                    navHostController.navigate(Screen.SignUp.route)
                },
                    modifier = Modifier
                        .padding(start = 5.dp, top = 15.dp, end = 15.dp, bottom = 15.dp)
                        .background(colorResource(id = R.color.transparent))
                        .weight(1f)
                        .height(60.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.transparent), contentColor = colorResource(id = R.color.white)),
                    border = BorderStroke(2.dp, colorResource(id = R.color.white))
                ){
                    Text("Register")
                }
            }
        }

        // Declared after the Column, so it is drawn above the map and buttons. It is sized to the
        // configured screen dimensions rather than to the Box. The top padding works out to 136 -
        // 13 = 123dp, with 27dp on each side, and the image is fitted and aligned to the top of
        // that padded area.
        Image(
            painterResource(R.drawable.lines_fvpn3x),
            contentDescription = "FastestVPN Lines",
            modifier = Modifier
                .background(Color.Transparent)
                .width(screenWidth)
                .height(screenHeight)
                .padding(start = 27.dp, top = 136.dp - 13.dp, end = 27.dp),
            alignment = Alignment.TopCenter
        )
    }
}

/**
 * Renders Started with a fresh NavController that is not attached to a graph, so the preview is
 * for layout only.
 */
@Preview
@Composable
fun StartedPreview() {
    Started(rememberNavController())
}

/**
 * Identical to the preview above; it sets no theme itself, so the background follows whatever the
 * shared isDarkTheme value holds when the preview renders.
 */
@Preview
@Composable
fun StartedPreviewDark() {
    Started(rememberNavController())
}
