/*
 * Draws the TV bottom bar and hosts the tab content beneath it. BottomBarMainScreenTV owns an
 * inner nav controller, shows the bar only while that controller sits on one of the four tab
 * routes, and hands both controllers to BottomBarNavGraphTV. BottomBarTV reads the current
 * back-stack entry and draws one AddItemTV per screen. AddItemTV navigates when an item gains
 * focus, not when it is clicked; a click only raises the shared pressed flag for that tab's index.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.navigation.BottomBarNavGraphTV
import com.valtavo.fastestvpnservice.navigation.isAccountScreenPressed
import com.valtavo.fastestvpnservice.navigation.isHelpScreenPressed
import com.valtavo.fastestvpnservice.navigation.isHomeScreenPressed
import com.valtavo.fastestvpnservice.navigation.isSettingsScreenPressed
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen
import com.valtavo.fastestvpnservice.utils.StaticMethods
import com.valtavo.fastestvpnservice.utils.isTablet

/**
 * The order matters. AddItemTV maps indexes 0 to 3 onto the Home, Settings, Help and Account
 * pressed flags, and the visibility check reads exactly these four entries.
 */
val screens = listOf(
    BottomBarScreen.Home,
    BottomBarScreen.Settings,
    BottomBarScreen.Help,
    BottomBarScreen.Account
)

/**
 * These are created once when the file loads, so every composition that reads them shares them,
 * unlike the requesters that are remembered per composition below.
 */
val focusRequesterNav1 = FocusRequester()
val focusRequesterSettings1 = FocusRequester()

@Composable
fun BottomBarMainScreenTV(navHostController: NavHostController, activity: ComponentActivity) {
    // This controller is separate from navHostController. It drives only the tab graph, and the
    // bar watches its destination.
    val navController = rememberNavController()
    var isBottomBarVisible by remember { mutableStateOf(true) }
    val focusRequester = remember { FocusRequester() }
    val selectedItemIndex = remember { mutableIntStateOf(0) }
    // There is one requester per screen, so indexing with selectedItemIndex stays in range while
    // that index is within 0 to 3.
    val focusRequestersList = remember { List(screens.size) { FocusRequester() } }

    // Keying on navController re-registers the listener if the controller instance changes.
    // onDispose removes it, so no listener stays attached to a controller that has left
    // composition.
    DisposableEffect(navController) {
        // The listener reads navController.currentDestination rather than its own arguments. Any
        // route outside the four tabs hides the bar; for example, a detail screen pushed from
        // Settings removes it until the user returns.
        val listener = NavController.OnDestinationChangedListener { _, _, _ ->
            isBottomBarVisible = navController.currentDestination?.route in listOf(
                screens[0].route,
                screens[1].route,
                screens[2].route,
                screens[3].route
            )
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }


    Scaffold(
        modifier = Modifier.fillMaxSize(),

        bottomBar = {
            if (isBottomBarVisible) {
                // The bar receives the inner navController under its navHostController parameter.
                // Every item shares the single requester chosen by selectedItemIndex.
                BottomBarTV(
                    navController,
                    screens,
                    focusRequestersList[selectedItemIndex.intValue], selectedItemIndex.intValue, focusRequestersList
                )
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding)
        ) {
            // The Box applies innerPadding so the graph's content is not drawn under the bar.
            BottomBarNavGraphTV(
                navController,
                navHostController,
                activity
            )
        }
    }
}

@Composable
fun BottomBarTV(
    navHostController: NavHostController,
    screens: List<BottomBarScreen>,
    focusRequester: FocusRequester,
    selectedItemIndex: Int, focusRequestersList: List<FocusRequester>
) {
    val context = LocalContext.current
    // Collecting the entry as state makes this composable recompose on every navigation, which
    // refreshes the selection and tint of each item.
    val navBackStackEntry by navHostController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    Log.d("currentRoute -> BB ", currentDestination?.route.toString())
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.background_color_gray))
        ,
        contentAlignment = Alignment.Center
    ){
        val bottomColorTV = colorResource(id = R.color.background_color_gray)
        // The height is 60dp on TV, 150dp on tablets and 110dp elsewhere. At half the width, the
        // bar sits centred by the outer Box.
        BottomNavigation(
            modifier = Modifier
                .height(
                    if (StaticMethods.isTV(context)) 60.dp else if (isTablet()) 150.dp else 110.dp
                )
                .fillMaxWidth(0.5f)
                .background(Color.LightGray),
            backgroundColor = bottomColorTV,
            elevation = 0.dp,
        ) {
            // The index passed here is what AddItemTV's onClick uses to pick a pressed flag, so it
            // must follow the order of screens.
            screens.forEachIndexed { index, screen ->
                    AddItemTV(
                        screen = screen,
                        currentDestination = currentDestination,
                        navHostController = navHostController,
                        index = index,
                        focusRequester = focusRequester,
                        selectedItemIndex = selectedItemIndex
                    )
            }
        }
    }
    LaunchedEffect(Unit) {}
}

@Composable
fun RowScope.AddItemTV(
    screen: BottomBarScreen,
    currentDestination: NavDestination?,
    navHostController: NavHostController,
    index: Int,
    focusRequester: FocusRequester,
    selectedItemIndex: Int
) {
    // isClicked holds the latest focus state, not a click. It is set in onFocusChanged and
    // consumed on the next composition.
    val isClicked = remember { mutableStateOf(false) } // Track click state
    val isFocused = remember { mutableStateOf(false) } // Track focus state
    // currentRouteTV yields null unless the current entry carries a "KEY_ROUTE" string argument.
    val currentRoute = currentRouteTV(navController = navHostController)
    val context = LocalContext.current

    // For example, with Home current and D-pad focus moved onto Settings, isClicked becomes true.
    // The routes differ, so the effect navigates to Settings, and isClicked is reset in the same
    // pass.
    if (isClicked.value) {
        // Use NavController to navigate to the clicked screen
        Log.d("test_bottom_navbar", "Before:: currentDestination -> ${currentDestination?.route} -> ${screen.route}")
        if (currentDestination?.route != screen.route) {
            Log.d("test_bottom_navbar", "currentDestination -> ${currentDestination?.route}Screen Clicked -> ${screen.route}")
            // Keyed on Unit, this effect runs once when it enters composition. The reset below
            // drops it on the next recomposition, so a later focus gain can start it again.
            LaunchedEffect(Unit) {
                navHostController.navigate(screen.route, BottomBarMainTVNavOptions(navHostController))
            }
        }
        // Resetting here, during composition, stops the navigation block from re-entering on every
        // recomposition while the item stays focused.
        isClicked.value = false
    }

    BottomNavigationItem(
        modifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // focusRequester sits before this observer and focusable after it, so focus on
                // this item's focusable node triggers both the navigation and the highlight.
                isClicked.value = it.isFocused
                isFocused.value = it.isFocused
                Log.d(
                    "test_bottom_navbar",
                    "onFocusChanged: ${currentDestination?.route} ${screen.route}"
                )
            }
            .focusable()
            .background(
                if (isFocused.value) {
                    // LightGray marks the focused item; every other item uses the bar's own gray
                    // background.
                    Color.LightGray
                } else{
                    colorResource(id = R.color.background_color_gray)
                }
            )
        ,
        selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
        icon = {
            val iconWidth = if (StaticMethods.isTV(context)) {
                // On TV the icon is 55 by 55 dp, on tablets 50 by 44 dp, and elsewhere 45 by 39
                // dp.
                55.dp
            } else if (isTablet()) {
                50.dp
            } else {
                45.dp
            }
            val iconHeight = if (StaticMethods.isTV(context)) {
                55.dp
            } else if (isTablet()) {
                44.dp
            } else {
                39.dp
            }

            if (currentDestination?.route == screen.route) {
                // Only an exact route match gets the blue tint at full opacity. The selected flag
                // above also matches parent routes through hierarchy.
                Icon(
                    painter = painterResource(id = screen.icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(iconWidth, iconHeight)
                        .padding(top = 9.dp, bottom = if (isTablet()) 6.dp else 4.dp),
                    tint = colorResource(id = R.color.blue_text)
                )
            } else {
                // A non-current item is dimmed twice, once by the darker tint and again by 0.5
                // alpha.
                Icon(
                    painter = painterResource(id = screen.icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(iconWidth, iconHeight)
                        .padding(top = 9.dp, bottom = if (isTablet()) 6.dp else 4.dp)
                        .alpha(0.5f),
                    tint = colorResource(id = R.color.dark_blue_gray_text)
                )
            }
        },
        selectedContentColor = colorResource(id = R.color.white),
        unselectedContentColor = colorResource(id = R.color.white),
        onClick = {
            when (index) {
                // A click only sets a shared flag. Indexes outside 0 to 3 set nothing.
                0 -> isHomeScreenPressed.value = true
                1 -> isSettingsScreenPressed.value = true
                2 -> isHelpScreenPressed.value = true
                3 -> isAccountScreenPressed.value = true
            }
        }
    )
}

@Composable
fun currentRouteTV(navController: NavHostController): String? {
    // Reading the entry as state makes the caller recompose whenever the back stack changes.
    val entry = navController.currentBackStackEntryAsState()
    return entry.value?.arguments?.getString("KEY_ROUTE")
}
