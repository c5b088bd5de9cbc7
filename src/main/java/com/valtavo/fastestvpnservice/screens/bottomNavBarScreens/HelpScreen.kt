/*
 * Builds the Help tab as a Compose screen: a vertically scrolling column with a headline and six
 * tappable rows. Each row's tap goes to a top-level function that calls the matching Help*Click
 * with the nav controller and invokes the result. Help also makes the hosting window's status and
 * navigation bars transparent and picks the status-bar icon shade from isDarkTheme. AddRow and
 * AddRowIcon draw the same row layout (icon, label, filler, trailing arrow) and differ only in
 * taking a drawable resource id or an ImageVector.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.isDarkTheme

@Composable
fun Help(navHostController: NavHostController) {
    // Providing null for LocalOverscrollConfiguration turns off the overscroll glow or stretch for
    // the verticalScroll inside this block, so dragging past either end shows no effect.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize()
                .padding(vertical = 10.dp, horizontal = 0.dp)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            val context = LocalContext.current
            //region set status/nav bar colors
            val view = LocalView.current
            // The view's context must be an Activity itself for this cast to succeed; any other
            // Context type makes it throw ClassCastException.
            val window = (view.context as Activity).window
            // These window writes run in the composable body, so they are repeated each time this
            // Box content recomposes rather than once.
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()
            // Light status-bar appearance means dark icons, so a light theme (isDarkTheme false)
            // gets dark icons on the transparent bar and a dark theme gets light ones.
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = !isDarkTheme.value
            }
            //endregion

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 24.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Together with the Box's 10.dp vertical padding, this puts the headline 60.dp
                // below the top of the scrolling content.
                Spacer(modifier = Modifier.height(50.dp))
                AddTextHelp(text = context.getString(R.string.help), 28.sp, MaterialTheme.colorScheme.primary)
                // The FAQ row passes 33.dp as topPadding, so it sits closer to the headline than
                // the rows below it, which keep the 40.dp default. Its onClick lambda is passed
                // positionally after that value.
                AddRow(R.drawable.faq3x, text = context.getString(R.string.faq), navHostController, 33.dp, { faqClick(navHostController) })
                AddRow(R.drawable.privacy3x, text = context.getString(R.string.privacy_policy), navHostController, onClick = { privacyPolicyClick(navHostController) })
                AddRow(R.drawable.terms3x, text = context.getString(R.string.terms_conditions), navHostController, onClick = { termsClick(navHostController) })
                AddRow(R.drawable.about3x, text = context.getString(R.string.about_fastest_vpn), navHostController, onClick = { aboutClick(navHostController) })
                // Customer support is the only row whose icon is a Material vector rather than a
                // drawable resource, so it goes through AddRowIcon.
                AddRowIcon(Icons.AutoMirrored.Filled.Message, text = context.getString(R.string.customer_support), navHostController, onClick = { supportClick(navHostController) })
                AddRow(R.drawable.customer_support3x, text = context.getString(R.string.email_us), navHostController, onClick = { emailClick(navHostController) })
            }
        }
    }

}

// Row clicks of the help screen: each opens its screen
fun faqClick(navHostController: NavHostController) = HelpFaqClick(navHostController)()

/**
 * Each tap builds a fresh Help*Click from the nav controller and invokes it at once; no instance
 * is kept between taps.
 */
fun privacyPolicyClick(navHostController: NavHostController) = HelpPrivacyPolicyClick(navHostController)()

fun termsClick(navHostController: NavHostController) = HelpTermsClick(navHostController)()

fun aboutClick(navHostController: NavHostController) = HelpAboutClick(navHostController)()

fun supportClick(navHostController: NavHostController) = HelpCustomerSupportClick(navHostController)()

fun emailClick(navHostController: NavHostController) = HelpEmailUsClick(navHostController)()

/**
 * Draws one fixed-height 24.dp help row. The navHostController parameter is not read here; the tap
 * runs only onClick.
 */
@Composable
fun ColumnScope.AddRow(
    @DrawableRes icon: Int,
    text: String,
    navHostController: NavHostController,
    topPadding: Dp = 40.dp,
    onClick: () -> Unit
) {
    // pointerInput is keyed on Unit, so the tap detector is not restarted on recomposition and
    // keeps the onClick captured when it first started. This is fine while each caller passes an
    // equivalent lambda every time.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding, start = 0.dp, end = 0.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .height(24.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = { onClick() }
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Each child is wrapped in a transparent Surface, so only the drawn image or text shows
        // against the screen background.
        Surface(
            modifier = Modifier.padding(start = 0.dp),
            color = Color.Transparent
        ) {
            // The tint repaints the drawable in the theme's primary color, so the icon matches the
            // label in both light and dark themes.
            Image(
                painterResource(id = icon),
                contentDescription = "World",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                alignment = Alignment.Center
            )
        }

        Surface(
            modifier = Modifier.padding(start = 0.dp),
            color = Color.Transparent
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 2
            )
        }
        // The weighted Spacer takes the row's leftover width, which pushes the arrow Surface to
        // the end edge regardless of label length.
        Spacer(modifier = Modifier.weight(1f))

        Surface(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterVertically),
            color = Color.Transparent
        ) {
            // The arrow is 10 by 18 dp with a 3.dp end inset. Together with the Column's 24.dp end
            // padding, this keeps it 27.dp from the screen's right edge.
            Image(
                painterResource(id = R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                modifier = Modifier
                    .padding(start = 0.dp, end = 3.dp)
                    .size(width = 10.dp, height = 18.dp)
                    .weight(1f)
                    .alpha(1f),
                alignment = Alignment.Center
            )
        }
    }
}

/**
 * Same layout and tap handling as AddRow, but it takes an ImageVector instead of a drawable id.
 * Changes to one row's spacing or sizes need copying to the other to keep the rows aligned.
 */
@Composable
fun ColumnScope.AddRowIcon(
    icon: ImageVector,
    text: String,
    navHostController: NavHostController,
    topPadding: Dp = 40.dp,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding, start = 0.dp, end = 0.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .height(24.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = { onClick() }
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Surface(
            modifier = Modifier.padding(start = 0.dp),
            color = Color.Transparent
        ) {
            // This uses the ImageVector overload of Image, with the same primary tint and 24.dp
            // size as the drawable icons in AddRow.
            Image(
                icon,
                contentDescription = "World",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                alignment = Alignment.Center
            )
        }

        Surface(
            modifier = Modifier.padding(start = 0.dp),
            color = Color.Transparent
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 2
            )
        }
        Spacer(modifier = Modifier.weight(1f))

        Surface(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterVertically),
            color = Color.Transparent
        ) {
            Image(
                painterResource(id = R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                modifier = Modifier
                    .padding(start = 0.dp, end = 3.dp)
                    .size(width = 10.dp, height = 18.dp)
                    .weight(1f)
                    .alpha(1f),
                alignment = Alignment.Center
            )
        }
    }
}


/**
 * Draws the screen headline. The size argument is not applied, so the text size comes from
 * headlineLarge; for example, the 28.sp passed by Help has no effect. The ColumnScope receiver
 * only restricts where this can be called.
 */
@Composable
fun ColumnScope.AddTextHelp(text: String, size: TextUnit, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.headlineLarge
    )

}


@Composable
@Preview(showBackground = true)
fun HelpPreview() {
    // The preview uses a throwaway nav controller from rememberNavController, so no navigation
    // graph is attached to it.
    Help(rememberNavController())
}
