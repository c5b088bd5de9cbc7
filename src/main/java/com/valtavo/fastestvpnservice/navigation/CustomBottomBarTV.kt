/*
 * Draws a TV bottom navigation bar with four items and hosts the nav graph beneath it, tying focus
 * movement to screen changes. Top-level mutable states hold the selected index, one-shot focus
 * requests and per-item focus flags, so any code in the module can read or set them.
 * CustomBottomBarTV owns the inner nav controller and shows the bar only on the four bar routes.
 * BottomBarNavTV turns focus on an item into a selected index and a pending screen change, and the
 * next composition navigates if the route differs. Setting a pressed flag to true makes the next
 * composition move focus onto that item.
 */
package com.valtavo.fastestvpnservice.navigation

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen

/**
 * The order here is relied on by index: BottomBarNavTV maps selectedItemIndex 0..3 to Home,
 * Settings, Help, Account and reads icons from screens[0] to screens[3], so reordering this list
 * would mismatch icons and destinations.
 */
val screens = listOf(
    BottomBarScreen.Home,
    BottomBarScreen.Settings,
    BottomBarScreen.Help,
    BottomBarScreen.Account,
)

var isHomeScreenPressed = mutableStateOf(true)
var isSettingsScreenPressed = mutableStateOf(false)
var isHelpScreenPressed = mutableStateOf(false)
var isAccountScreenPressed = mutableStateOf(false)
/**
 * Global selection shared across recompositions and callers; starts at 0 (Home). Values outside
 * 0..3 leave selectedScreen at its Home default.
 */
var selectedItemIndex: MutableState<Int> = mutableIntStateOf(0)
/**
 * One-shot focus requests: when one is true, the next composition of BottomBarNavTV launches a
 * requestFocus on the matching item and clears the flag.
 */
var isFirstItemPressed = mutableStateOf(false)
var isSecondItemPressed = mutableStateOf(false)
var isThirdItemPressed = mutableStateOf(false)
var isFourthItemPressed = mutableStateOf(false)
/**
 * Mirror each item's focus state, written by its onFocusChanged, and pick that item's background
 * colour.
 */
var isFirstItemFocused = mutableStateOf(false)
var isSecondItemFocused = mutableStateOf(false)
var isThirdItemFocused = mutableStateOf(false)
var isFourthItemFocused = mutableStateOf(false)

@Composable
fun CustomBottomBarTV(navHostController: NavHostController, activity: ComponentActivity) {
    // A controller created here, separate from the navHostController parameter; both the bar and
    // the graph get this one, so the bar tracks the graph's destinations.
    val navController = rememberNavController()
    val bottomBarState = remember {
        mutableStateOf(true)
    }
    val focusRequesters = remember { List(screens.size) { FocusRequester() } }

    DisposableEffect(navController) {
        // The bar is shown only while the current route is one of the four bar routes; navigating
        // to any other route hides it until a bar route is current again.
        val listener = NavController.OnDestinationChangedListener { _, _, _ ->
            bottomBarState.value = screens.map { it.route }.contains(navController.currentDestination?.route)
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener on dispose, or when navController changes, stops an old listener
        // from writing into this state.
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            if (bottomBarState.value) {
                // Receives the inner controller, so bar navigation acts on the graph shown in the
                // content area.
                BottomBarNavTV(navHostController = navController, screens)
            }
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.TopStart) {
            // The graph gets the inner controller first, then the outer one passed into
            // CustomBottomBarTV, and the activity.
            BottomBarNavGraphTV(navHostController = navController, navHostController, activity)
        }
    }
}

// Bottom Bar Navigation
@Composable
fun BottomBarNavTV(
    navHostController: NavHostController,
    screens: List<BottomBarScreen>
) {
    // One requester per item, remembered so the same instance stays attached to its Surface across
    // recompositions.
    val focusRequester1 = remember { FocusRequester() }
    val focusRequester2 = remember { FocusRequester() }
    val focusRequester3 = remember { FocusRequester() }
    val focusRequester4 = remember { FocusRequester() }
    // Set by an item's focus callback and consumed during composition below; the change of this
    // state is what schedules the recomposition that navigates.
    val shouldChangeScreen = remember {
        mutableStateOf(false)
    }
    // Observing the back stack as state recomposes the bar whenever the destination changes,
    // keeping currentDestination current.
    val backStackEntryState = navHostController.currentBackStackEntryAsState()
    val currentDestination = backStackEntryState.value?.destination
    var selectedScreen: BottomBarScreen = BottomBarScreen.Home

    val spacing = 0.dp
    val elevation = 5.dp
    val iconSize = 45.dp
    val height = 55.dp
    val weight = 0.4f
    val bottomMarginForIcon = 4.dp

    // Index-to-screen mapping; its order must match the screens list and the index each focus
    // callback assigns.
    when (selectedItemIndex.value) {
        0 -> {
            selectedScreen = BottomBarScreen.Home
        }

        1 -> {
            selectedScreen = BottomBarScreen.Settings
        }

        2 -> {
            selectedScreen = BottomBarScreen.Help
        }

        3 -> {
            selectedScreen = BottomBarScreen.Account
        }

        else -> {
        }
    }
    // Example: D-pad focus lands on the third item, its callback sets index 2 and this flag; on
    // recomposition selectedScreen is Help, and if the current route is not Help's route,
    // navigation is launched. Focusing the item already shown only clears the flag.
    if (shouldChangeScreen.value) {
        Log.d(
            "test_bottom_navbar",
            "Before:: currentDestination -> ${currentDestination?.route} -> ${selectedScreen.route} ${selectedItemIndex.value}"
        )
        if (currentDestination?.route != selectedScreen.route) {
            Log.d(
                "test_bottom_navbar",
                "currentDestination -> ${currentDestination?.route}Screen Clicked -> ${selectedScreen.route}"
            )
            // navigate runs once inside an effect coroutine when this block enters composition,
            // rather than directly while composing.
            LaunchedEffect(Unit) {
                navHostController.navigate(
                    selectedScreen.route,
                    BottomBarNavTVNavOptions(navHostController)
                )
            }
        }
        // Cleared in the same pass, so later recompositions do not queue the navigation again.
        shouldChangeScreen.value = false
    }
    // Focus can only be requested after the requester is attached, so the call runs in an effect
    // after composition; the flag is cleared right away so the request fires once per set.
    if (isFirstItemPressed.value) {
        LaunchedEffect(Unit) {
            focusRequester1.requestFocus()
        }
        isFirstItemPressed.value = false
    }
    if (isSecondItemPressed.value) {
        LaunchedEffect(Unit) {
            focusRequester2.requestFocus()
        }
        isSecondItemPressed.value = false
    }
    if (isThirdItemPressed.value) {
        LaunchedEffect(Unit) {
            focusRequester3.requestFocus()
        }
        isThirdItemPressed.value = false
    }
    if (isFourthItemPressed.value) {
        LaunchedEffect(Unit) {
            focusRequester4.requestFocus()
        }
        isFourthItemPressed.value = false
    }

    // The outer Box spans the full width and centres the Row, which takes 40% of it (weight 0.4f);
    // SpaceBetween spreads the four items across that width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .height(height)
                .fillMaxWidth(weight)
                .padding(horizontal = spacing)
                .background(MaterialTheme.colorScheme.background),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Focus highlight: the outline colour while this item holds focus, otherwise the plain
            // background, separate from the selection tint on the icon.
            val background1 =
                if (isFirstItemFocused.value) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.background
            // focusRequester and onFocusChanged come before focusable, so requestFocus targets
            // this item and the callback sees its focus changes.
            Surface(
                modifier = Modifier
                    .focusRequester(focusRequester1)
                    .onFocusChanged {
                        Log.d("is_focused", "1st")
                        isFirstItemFocused.value = it.isFocused
                        if (it.isFocused) {
                            Log.d("is_focused", "1st if")
                            // Gaining focus alone selects the item and requests a screen change,
                            // so moving across the bar with the D-pad switches screens without a
                            // click.
                            selectedItemIndex.value = 0
                            shouldChangeScreen.value = true
                        }
                    }
                    .focusable()
                    .clickable(onClick = BottomBarNavTVHomeClick),
                color = background1
            ) {
                // The selected item is drawn in the blue text colour at full opacity; the others
                // use the primary colour at half opacity.
                val iconColor =
                    if (selectedItemIndex.value == 0) colorResource(id = R.color.blue_text) else MaterialTheme.colorScheme.primary
                val alphaLevel =
                    if (selectedItemIndex.value == 0) 1.0f else 0.5f

                // The icon comes from screens[0], which must be Home to agree with index 0 above.
                Icon(
                    painter = painterResource(id = screens[0].icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(iconSize)
                        .padding(top = elevation, bottom = bottomMarginForIcon)
                        .alpha(alphaLevel),
                    tint = iconColor
                )
            }
            val background2 =
                if (isSecondItemFocused.value) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.background
            // Same pattern as the Home item, with index 1, focusRequester2, the Settings click
            // handler and screens[1]'s icon.
            Surface(
                modifier = Modifier
                    .focusRequester(focusRequester2)
                    .onFocusChanged {
                        Log.d("is_focused", "2nd")
                        isSecondItemFocused.value = it.isFocused
                        if (it.isFocused) {
                            Log.d("is_focused", "2nd if")
                            selectedItemIndex.value = 1
                            shouldChangeScreen.value = true

                        }
                    }
                    .focusable()
                    .clickable(onClick = BottomBarNavTVSettingsClick),
                color = background2
            ) {
                val iconColor =
                    if (selectedItemIndex.value == 1) colorResource(id = R.color.blue_text) else MaterialTheme.colorScheme.primary
                val alphaLevel =
                    if (selectedItemIndex.value == 1) 1.0f else 0.5f

                Icon(
                    painter = painterResource(id = screens[1].icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(iconSize)
                        .padding(top = elevation, bottom = bottomMarginForIcon)
                        .alpha(alphaLevel),
                    tint = iconColor
                )
            }
            val background3 =
                if (isThirdItemFocused.value) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.background
            // Same pattern with index 2, focusRequester3, the Help click handler and screens[2]'s
            // icon.
            Surface(
                modifier = Modifier
                    .focusRequester(focusRequester3)
                    .onFocusChanged {
                        Log.d("is_focused", "3rd")
                        isThirdItemFocused.value = it.isFocused
                        if (it.isFocused) {
                            Log.d("is_focused", "3rd if")
                            selectedItemIndex.value = 2
                            shouldChangeScreen.value = true
                        }
                    }
                    .focusable()
                    .clickable(onClick = BottomBarNavTVHelpClick),
                color = background3
            ) {
                val iconColor =
                    if (selectedItemIndex.value == 2) colorResource(id = R.color.blue_text) else MaterialTheme.colorScheme.primary
                val alphaLevel =
                    if (selectedItemIndex.value == 2) 1.0f else 0.5f

                Icon(
                    painter = painterResource(id = screens[2].icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(iconSize)
                        .padding(top = elevation, bottom = bottomMarginForIcon)
                        .alpha(alphaLevel),
                    tint = iconColor
                )
            }
            val background4 =
                if (isFourthItemFocused.value) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.background
            // Same pattern with index 3, focusRequester4, the Account click handler and
            // screens[3]'s icon; index 3 is the last value the when mapping handles.
            Surface(
                modifier = Modifier
                    .focusRequester(focusRequester4)
                    .onFocusChanged {
                        Log.d("is_focused", "4th")
                        isFourthItemFocused.value = it.isFocused
                        if (it.isFocused) {
                            Log.d("is_focused", "4th if")
                            selectedItemIndex.value = 3
                            shouldChangeScreen.value = true
                        }
                    }
                    .focusable()
                    .clickable(onClick = BottomBarNavTVAccountClick),
                color = background4
            ) {
                val iconColor =
                    if (selectedItemIndex.value == 3) colorResource(id = R.color.blue_text) else MaterialTheme.colorScheme.primary
                val alphaLevel =
                    if (selectedItemIndex.value == 3) 1.0f else 0.5f

                Icon(
                    painter = painterResource(id = screens[3].icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(iconSize)
                        .padding(top = elevation, bottom = bottomMarginForIcon)
                        .alpha(alphaLevel),
                    tint = iconColor
                )
            }
        }
    }
}
