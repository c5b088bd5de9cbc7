/*
 * Shows the launch screen and then routes the user according to the saved login state. Users who
 * are not logged in go straight to the Started screen. For logged-in users, three view models are
 * built and stored in the top-level lateinit variables, a server-data request is started, and
 * after 2.5 seconds the user is sent to the main bottom-bar screen. During composition, if the
 * observed server list is null or empty but saved server data exists, the view models are asked to
 * rebuild the recommended, recent, smart and country server data.
 */
package com.valtavo.fastestvpnservice.screens

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.ServerDataGlobal
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import kotlinx.coroutines.delay

/**
 * These are assigned only on the logged-in path in Splash, and reading one before then throws
 * UninitializedPropertyAccessException. Check it first with the is...Initialized functions below.
 */
lateinit var searchListViewModelSplash: SearchListViewModel
lateinit var serverListViewModelSplash: ServerListViewModel
lateinit var splashViewModelSplash: SplashViewModel

var recommendedListGlobal = ArrayList<Server>()
var recommendedListFinalGlobal = listOf<Server>()
val smartLocationListGlobal = ArrayList<Server>()

var serversListAllGlobal = ArrayList<Server>()
var serversGroupListGlobal = ArrayList<ServerDataGlobal>()
var serversListGlobal = ArrayList<ServerDataGlobal>()
var serversListFinalGlobal: List<ServerDataGlobal> = ArrayList<ServerDataGlobal>()
val smartLocationList: List<Server> = ArrayList<Server>()

/**
 * Uses the property reference's isInitialized, so the check itself never triggers the
 * uninitialized-access exception.
 */
fun isSearchModelInitialized(): Boolean = ::searchListViewModelSplash.isInitialized

fun isServerModelInitialized(): Boolean = ::serverListViewModelSplash.isInitialized

fun isSplashModelInitialized(): Boolean = ::splashViewModelSplash.isInitialized

@Composable
fun Splash(navHostController: NavHostController) {

    val context = LocalContext.current

    val basePreferenceHelper = BasePreferenceHelper(context)

    val splashViewModel: SplashViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                SplashViewModel(context)
            }
        }
    )

    // The background is painted before windowInsetsPadding, so it fills the system bar areas while
    // the images stay inside the safe area.
    Box(
        modifier = Modifier
            .paint(
                painterResource(if (isDarkTheme.value) R.drawable.bg_app else R.drawable.bg_img3),
                contentScale = ContentScale.FillBounds
            )
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        val view = LocalView.current
        // The cast requires the hosting context to be an Activity. The transparent bars let the
        // painted background show behind them, and they are reset on every recomposition.
        val window = (view.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()

        Image(
            painter = painterResource(id = R.drawable.fastestapp_logo3x),
            contentDescription = "FastestVPN",
            modifier = Modifier
                .width(146.dp)
                .height(199.dp)
                .align(Alignment.Center),
        )
        Image(
            painter = painterResource(id = R.drawable.fastestvpn_name3),
            contentDescription = "FastestVPN Name",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 83.dp)
                .width(202.dp)
                .height(28.dp),
        )
        // This row is empty and only reserves a padded area at the bottom.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(50.dp),

            ) {
        }
    }

    // The login state is read again on each composition and decides both branches below and the
    // delay.
    val isLoggedIn = basePreferenceHelper.loggedInState

    if (isLoggedIn) {

        // viewModel without a key is cached by class in the current ViewModelStore. This returns
        // the same SplashViewModel instance as the one created above, and the factory runs only on
        // first creation.
        splashViewModelSplash = viewModel(
            factory = viewModelFactory {
                initializer {
                    SplashViewModel(context)
                }
            }
        )

        serverListViewModelSplash = viewModel(
            factory = viewModelFactory {
                initializer {
                    ServerListViewModel(context)
                }
            }
        )

        // This must come after the two assignments above, because SearchListViewModel receives
        // both instances.
        searchListViewModelSplash = viewModel(
            factory = viewModelFactory {
                initializer {
                    SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash)
                }
            }
        )

    }

    // Logged-in users wait longer so the server list can load before leaving the splash
    val delayTime = if (isLoggedIn) 2500L else 1000L

    // Because the key is constant, this coroutine starts once when Splash enters composition and
    // is not restarted by recompositions.
    LaunchedEffect(true) {

        if (!isLoggedIn) {

            // The splash entry is popped before navigating, so Back does not return to it.
            navHostController.popBackStack()
            navHostController.navigate(Screen.Started.route)

        } else {

            if (::splashViewModelSplash.isInitialized) {
                splashViewModelSplash.serverDataApi()
            }

            // The navigation waits a fixed 2500 ms and does not check whether the server request
            // has finished.
            delay(delayTime)

            navHostController.popBackStack()
            navHostController.navigate(Screen.BottomBarMainScreen.route)
        }

    }

    if (isLoggedIn) {

        // observeAsState subscribes to the LiveData. Each new value triggers a recomposition,
        // which re-evaluates the condition below.
        val liveDataGetServersGlobal =
            serverListViewModelSplash.liveDataGetServersGlobal.observeAsState().value

        val serverDataListUpdated = basePreferenceHelper.serverData

        // For example, if the LiveData holds null and the saved server data has 3 entries, all six
        // setters run. They run again on every recomposition for as long as both conditions hold.
        if ((liveDataGetServersGlobal.isNullOrEmpty()) && (serverDataListUpdated.size > 0)) {
            serverListViewModelSplash.setRecommendedSmartServers()
            serverListViewModelSplash.setCountryData()
            splashViewModelSplash.setRecommendedServer()
            splashViewModelSplash.setRecentlyServer()
            splashViewModelSplash.setServerObject()
            splashViewModelSplash.setSmartServerObject()
        }
    }
}

/**
 * Both previews render Splash with a fresh, unattached NavController.
 */
@Preview(showBackground = true)
@Composable
fun SplashDarkThemePreview() {

    Splash(rememberNavController())

}

@Preview(showBackground = true)
@Composable
fun SplashDarkThemePreviewDark() {

    Splash(rememberNavController())

}
