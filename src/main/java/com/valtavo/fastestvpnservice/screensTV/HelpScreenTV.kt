/*
 * Builds the TV help screen: a scrollable, theme-coloured column with a heading and five rows,
 * each of which runs its own click action to open another destination through the nav controller.
 * HelpTV creates the focus requesters and gives one to the FAQ row. When the shared
 * isHelpScreenPressed flag is set, HelpTV moves focus to that row once and then clears the flag.
 * The back key and a Down key on the last row do not navigate here; instead they write to shared
 * flags from the navigation package. AddRowTV draws each row and tracks its own focus to switch
 * the background colour. AddRowIconTV is a simpler variant that takes a vector icon, and
 * AddTextHelpTV draws the heading.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.navigation.isFirstItemPressed
import com.valtavo.fastestvpnservice.navigation.isHelpScreenPressed
import com.valtavo.fastestvpnservice.navigation.isThirdItemFocused
import com.valtavo.fastestvpnservice.navigation.isThirdItemPressed

/**
 * The opt-in is required because LocalOverscrollConfiguration is marked as experimental foundation
 * API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HelpTV(navHostController: NavHostController) {

    val faqFocusRequester = remember { FocusRequester() }
    val aboutFocusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    // Intercepts the system back key while this screen is composed. If isThirdItemFocused is true,
    // it pops the back stack and sets isFirstItemPressed. Otherwise it only sets
    // isThirdItemPressed and stays on this screen.
    BackHandler {
        if (isThirdItemFocused.value) {
            navHostController.popBackStack()
            isFirstItemPressed.value = true
        } else {
            isThirdItemPressed.value = true
        }
    }
    // Providing null as the overscroll configuration removes the overscroll effect from the
    // vertical scroll inside.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        // verticalScroll lets the column scroll when it is taller than the screen, and the
        // background fills the whole area behind it.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize()
                .padding(vertical = 0.dp)
                .verticalScroll(rememberScrollState())
        ) {

            val view = LocalView.current
            val viewContext = view.context
            // Requires the composition to be hosted directly by an Activity context; a wrapped
            // context would make this cast throw ClassCastException.
            val window = (viewContext as Activity).window

            // These window writes run on every recomposition of this content, not just once.
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()
            // In a light theme this is true, which asks for dark status-bar icons over the
            // transparent bar.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !isDarkTheme.value

            // The LaunchedEffect starts when this branch enters composition. It runs after the FAQ
            // row's requester is attached, so requestFocus has a target. Clearing the flag removes
            // the branch, so setting the flag again later repeats the focus move.
            if (isHelpScreenPressed.value) {
                LaunchedEffect(Unit) {
                    faqFocusRequester.requestFocus()
                    isHelpScreenPressed.value = false
                }
            }

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 24.dp, top = 10.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The explicit 28sp overrides the font size of the headlineLarge style.
                AddTextHelpTV(context.getString(R.string.help), 28.sp, MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.height(22.dp))
                // Only the FAQ row gets the remembered requester and a 22dp top padding, which
                // adds to the 22dp spacer for a 44dp gap. The other rows use the default 5dp
                // padding and their own requester.
                AddRowTV(icon = R.drawable.faq3x, text = context.getString(R.string.faq), navHostController = navHostController, topPadding = 22.dp, focusRequester = faqFocusRequester) { openFaq(navHostController) }
                AddRowTV(icon = R.drawable.privacy3x, text = context.getString(R.string.privacy_policy), navHostController = navHostController) { openPrivacyPolicy(navHostController) }
                AddRowTV(icon = R.drawable.terms3x, text = context.getString(R.string.termsndcond), navHostController = navHostController) { openTermsAndConditions(navHostController) }
                AddRowTV(icon = R.drawable.customer_support3x, text = context.getString(R.string.email_us), navHostController = navHostController) { navHostController.navigate(ScreenTV.EmailUs.route) }
                // isLastRow turns on this row's Down-key handling in AddRowTV.
                AddRowTV(icon = R.drawable.about3x, text = context.getString(R.string.about_fastest_vpn), navHostController = navHostController, isLastRow = true) { openAboutFastestVpn(navHostController) }

            }
        }
    }

}


/**
 * Draws one full-width, 61dp tall rounded row: icon, label, then an arrow at the right edge.
 * isIconTV chooses between the drawable passed as icon and a fixed Message vector.
 */
@Composable
fun ColumnScope.AddRowTV(icon: Int, text: String, navHostController: NavHostController, topPadding: Dp = 5.dp, focusRequester: FocusRequester = FocusRequester(), isIconTV: Boolean = true, isLastRow: Boolean = false, onClick: () -> Unit) {

    // Holds this row's own focus state; it is written by onFocusChanged and read to pick the
    // background.
    val isRowFocused = remember { mutableStateOf(false) }
    val context = LocalContext.current


    // Order of the modifiers matters here. Clip comes before background so the fill gets the 4dp
    // rounded corners. focusRequester and onFocusChanged come before clickable so they attach to
    // the focus target that clickable creates.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding)
            .clip(shape = RoundedCornerShape(4.dp))
            .run {
                // When focused the row uses inverseOnSurface; otherwise it uses onBackground.
                if (isRowFocused.value) {
                    background(MaterialTheme.colorScheme.inverseOnSurface)
                } else {
                    background(MaterialTheme.colorScheme.onBackground)
                }
            }
            .height(61.dp)
            .onKeyEvent { event ->
                if (isLastRow) {
                // On the last row, a Down key press sets isThirdItemPressed and returns true,
                // which consumes the event. An Up key release returns false. All other keys, and
                // every key on rows that are not last, return false and are left to default
                // handling.
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                        isThirdItemPressed.value = true
                    true
                }
                else if (event.type == KeyEventType.KeyUp && event.key == Key.DirectionUp) {
                    false
                }
                    else false
                } else false

            }
            .focusRequester(focusRequester)
            .onFocusChanged { isRowFocused.value = it.isFocused }
            .clickable(
                onClick = { onClick() }
            ),
        horizontalArrangement =  Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier.padding(start = 20.dp), color = Color.Transparent
        ){
            // When true, the drawable resource in icon is drawn; when false, icon is ignored and
            // the Message vector is drawn. Both are tinted with primary.
            if (isIconTV) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "World",
                    modifier = Modifier
                        .padding(start = 0.dp)
                        .size(24.dp)
                        .weight(1f),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
            }
            else {
                Image(
                    imageVector = Icons.AutoMirrored.Filled.Message,
                    contentDescription = "World",
                    modifier = Modifier
                        .padding(start = 0.dp)
                        .size(24.dp)
                        .weight(1f),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
            }
        }
        Surface(
            modifier = Modifier.padding(start = 0.dp), color = Color.Transparent
        ) {
            // The label wraps to at most two lines.
            Text(
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                text = text,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
        }
        // The weighted spacer takes the remaining row width, which pushes the arrow surface to the
        // right end.
        Spacer(modifier = Modifier.weight(1f))
        Surface(
            modifier = Modifier
                .padding(end = 20.dp)
                .align(Alignment.CenterVertically), color = Color.Transparent
        ) {
            // A fixed 10x18dp arrow drawable, tinted with the same primary colour as the icon and
            // label.
            Image(
                painter = painterResource(id = R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                modifier = Modifier
                    .padding(start = 0.dp, end = 3.dp)
                    .size(width = 10.dp, height = 18.dp)
                    .weight(1f)
                    .alpha(1f))
        }
    }
}

/**
 * Row variant that takes an ImageVector and tints with inversePrimary. Its modifier chain has only
 * fixed padding, height, focus tracking and a focus-dependent background; there is no clip, key
 * handler, requester or click handler.
 */
@Composable
fun ColumnScope.AddRowIconTV(icon: ImageVector, text: String, navHostController: NavHostController, topPadding: Dp = 40.dp, onClick: () -> Unit) {

    val isRowFocused = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp)
            .background(if (isRowFocused.value) Color.LightGray else Color.White)
            .height(61.dp)
            .onFocusChanged { isRowFocused.value = it.isFocused },
        horizontalArrangement =  Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier.padding(start = 20.dp), color = Color.Transparent
        ) {
            Image(
                imageVector = icon,
                contentDescription = "World",
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.inversePrimary)
            )
        }
        Surface(
            modifier = Modifier.padding(start = 0.dp), color = Color.Transparent
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                text = text,
                color = MaterialTheme.colorScheme.inversePrimary,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
        }
        // As in AddRowTV, the weighted spacer pushes the arrow to the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Surface(
            modifier = Modifier
                .padding(end = 20.dp)
                .align(Alignment.CenterVertically), color = Color.Transparent
        ) {
            Image(
                painter = painterResource(id = R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.inversePrimary),
                modifier = Modifier
                    .padding(start = 0.dp, end = 3.dp)
                    .size(width = 10.dp, height = 18.dp)
                    .weight(1f)
                    .alpha(1f))
        }
    }
}


/**
 * Draws a single heading. The explicit colour and font size override the values from the
 * headlineLarge style, and the ColumnScope receiver only limits where it can be called.
 */
@Composable
fun ColumnScope.AddTextHelpTV(text: String, size: TextUnit, color: Color) {
    Text(
        text = text,
        color = color,
        fontSize = size,
        style = MaterialTheme.typography.headlineLarge
    )
}
