/*
 * Builds the main tabbed screen: a Scaffold whose bottom bar lists four tab destinations and whose
 * body hosts a nav graph driven by its own inner NavHostController. BottomBarMainScreen creates
 * that inner controller, fills the tab titles from string resources, and shows or hides the bar
 * from a destination-changed listener. BottomBar observes the inner back stack and passes the
 * current destination to AddItem for each tab. AddItem stores a tap in remembered state, then on
 * the following composition navigates only if the tapped route differs from the current one.
 */
package com.valtavo.fastestvpnservice.screens

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.navigation.BottomBarNavGraph
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen
import com.valtavo.fastestvpnservice.ui.theme.customTypography2
import com.valtavo.fastestvpnservice.utils.StaticMethods
import com.valtavo.fastestvpnservice.utils.isTablet

@Composable
fun BottomBarMainScreen(
    navController: NavHostController, activity: ComponentActivity
) {
    Log.d("test_globalvar", "BottomBarMainScreen")
    // Tab destinations live on this remembered inner controller, so switching tabs changes only
    // its back stack, never the one held by navController.
    val innerNavHostController = rememberNavController()
    // Starts true so the bar is drawn before the first destination-change callback has fired.
    val isBottomBarVisible = remember { mutableStateOf(true) }
    val context = LocalContext.current

    // Titles are written onto the shared BottomBarScreen objects on every composition, so they
    // follow the current locale and any other reader of title sees these values.
    BottomBarScreen.Home.title= context.getString(R.string.home)
    BottomBarScreen.Settings.title= context.getString(R.string.settings)
    BottomBarScreen.Help.title= context.getString(R.string.help)
    BottomBarScreen.Account.title= context.getString(R.string.account)
    val screens = listOf(
        BottomBarScreen.Home,
        BottomBarScreen.Settings,
        BottomBarScreen.Help,
        BottomBarScreen.Account
    )

    // The bottom bar is only shown while one of the tab screens is on top
    remember(innerNavHostController) { innerNavHostController.addOnDestinationChangedListener { _, _, _ ->
        isBottomBarVisible.value = listOf(
            screens[0].route,
            screens[1].route,
            screens[2].route,
            screens[3].route
        ).contains(innerNavHostController.currentDestination?.route)
    } }

    // When hidden, the bar is left out of composition, so innerPadding loses its bottom inset and
    // the graph takes the freed space.
    Scaffold(bottomBar = {
        if (isBottomBarVisible.value) {
            BottomBar(
                navHostController = innerNavHostController,
                screens = screens
            )
        }
    }) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {

            (LocalView.current.context as Activity).window.statusBarColor =
                Color.Transparent.toArgb()
            (LocalView.current.context as Activity).window.navigationBarColor =
                Color.Transparent.toArgb()

            // The graph gets both controllers: the inner one for tab-level destinations and the
            // outer one passed as settingsNavHostController.
            BottomBarNavGraph(
                navHostController = innerNavHostController,
                settingsNavHostController = navController,
                activity = activity,
            )
        }
    }
}

@Composable
fun BottomBar(navHostController: NavHostController, screens: List<BottomBarScreen>) {
    val context = LocalContext.current
    // Reading the back stack entry as state makes BottomBar recompose after each navigation, which
    // is how the highlighted tab follows the current screen.
    val currentDestination =
        navHostController.currentBackStackEntryAsState().value?.destination
    Log.d("currentRoute -> BB ", currentDestination.toString())


    // The TV check comes first, so a TV gets 90dp even if isTablet is also true; otherwise a
    // tablet gets 150dp and anything else 110dp.
    BottomNavigation(
        backgroundColor = MaterialTheme.colorScheme.onBackground,
        elevation = 0.dp,
        modifier = Modifier
            .height(if (StaticMethods.isTV(context)) 90.dp else if (isTablet()) 150.dp else 110.dp)

    ) {
        // Items are laid out in list order: Home, Settings, Help, Account.
        screens.forEach { screen ->
            AddItem(
                screen = screen,
                currentDestination = currentDestination,
                navHostController = navHostController
            )
        }

    }
}


@Composable
fun RowScope.AddItem(
    screen: BottomBarScreen,

    currentDestination: NavDestination?,
    navHostController: NavHostController
) {


    // The tap is staged in state rather than acted on in onClick; the flag is cleared later in the
    // same composition, so each tap leads to at most one navigate attempt.
    var isScreenClicked = remember {
        mutableStateOf(false)
    }
    Log.d("currentRoute -> ", currentRoute(navHostController).toString())
    if (isScreenClicked.value) {
        // Tapping the tab that is already on top only clears the flag, so no duplicate entry is
        // pushed.
        if (currentDestination?.route != screen.route) {
            Log.d(
                "test_bottom_navbar",
                "currentDestination -> " + currentDestination?.route + "Screen Clicked -> " + screen.route
            )

            // The effect launches once, when it enters composition, and navigates with the options
            // built by BottomBarItemNavOptions for this controller.
            LaunchedEffect(Unit) {
                navHostController.navigate(screen.route, BottomBarItemNavOptions(navHostController))
            }

        }
        isScreenClicked.value = false
    }


    // selected is true if the tab's route appears anywhere in the current destination's hierarchy,
    // but the icon and label branches below compare only the exact route. For a destination nested
    // under a tab, the item therefore counts as selected yet draws in the dimmed style.
    BottomNavigationItem(

        modifier = Modifier.onFocusChanged(BottomBarItemNoOpFocusListener),
        alwaysShowLabel = true,
        selected = currentDestination?.hierarchy?.any {
            it.route == screen.route
        } == true,
        icon = {
            if (currentDestination?.route == screen.route) {
                androidx.compose.material3.Icon(
                    painterResource(id = screen.icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(
                            width = if (isTablet()) 50.dp else 45.dp,
                            height = if (isTablet()) 44.dp else 39.dp
                        )
                        .padding(
                            top = 9.dp,
                            bottom = if (isTablet()) 6.dp else 4.dp
                        ),
                    tint = MaterialTheme.colorScheme.tertiary
                )
            } else {

                // Same size and padding as the active icon, but tinted onTertiary and drawn at
                // half opacity.
                androidx.compose.material3.Icon(
                    painterResource(id = screen.icon),
                    contentDescription = "Navigation Icon",
                    modifier = Modifier
                        .size(
                            width = if (isTablet()) 50.dp else 45.dp,
                            height = if (isTablet()) 44.dp else 39.dp
                        )
                        .padding(
                            top = 9.dp,
                            bottom = if (isTablet()) 6.dp else 4.dp
                        )
                        .alpha(0.5f),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
            }
        },
        label = {
            if (currentDestination?.route == screen.route) {
                // Active label: tertiary colour, 15sp on tablets and 11sp otherwise.
                Text(
                    text = screen.title,
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.customTypography2.bodyLarge.copy(
                        fontSize = if (isTablet()) 15.sp else 11.sp,
                    )
                )
            } else {
                // Inactive label: same size, onTertiary colour at half opacity.
                Text(
                    text = screen.title,
                    color = MaterialTheme.colorScheme.onTertiary,
                    style = MaterialTheme.typography.customTypography2.bodyLarge.copy(
                        fontSize = if (isTablet()) 15.sp else 11.sp,
                    ),
                    modifier = Modifier.alpha(0.5f)
                )
            }
        },
        onClick = {
            isScreenClicked.value = true
        },
        selectedContentColor = MaterialTheme.colorScheme.onBackground,
        unselectedContentColor = MaterialTheme.colorScheme.onBackground,
    )
}

/**
 * Returns the "KEY_ROUTE" string argument of the current back stack entry. It returns null if
 * there is no entry, the entry has no arguments, or the key is absent. Because it reads the back
 * stack as state, the calling composable recomposes on every navigation.
 */
@Composable
fun currentRoute(navController: NavHostController): String? {
    val navBackStackEntry = navController.currentBackStackEntryAsState().value
    return navBackStackEntry?.arguments?.getString("KEY_ROUTE")
}

@Preview
@Composable
fun BottomNavBarPreview() {
}

@Preview
@Composable
fun BottomNavBarPreviewDark() {

}
