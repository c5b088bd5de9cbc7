/*
 * Shows the TV splash and routes to login or to the main TV screen according to the stored login
 * state. For a signed-in user it creates the splash, server list and search view models into
 * package-level holders that later screens read, requests server data, and navigates to the bottom
 * bar after the wait. While the server list LiveData is still empty, it builds the derived server
 * sets from server data already stored in preferences. Each navigation first pops the current
 * entry, so Back cannot return to the splash.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.navigation.isHomeScreenPressed
import com.valtavo.fastestvpnservice.navigation.selectedItemIndex
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import kotlinx.coroutines.delay

@Composable
fun SplashTV(navHostController: NavHostController) {
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(id = if (isDarkTheme.value) R.drawable.bg_app else R.drawable.bg_app_light),
                contentScale = ContentScale.FillBounds
            )
    ) {
        Image(
            painter = painterResource(id = R.drawable.fastestapp_logo3x),
            contentDescription = "FastestVPN",
            modifier = Modifier
                .width(110.dp)
                .height(150.dp)
                .align(Alignment.Center),
        )
        Image(
            painter = painterResource(id = R.drawable.fastestvpn_name3),
            contentDescription = "FastestVPN Name",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 40.dp)
                .width(202.dp)
                .height(28.dp),
        )
    }

    // Read on every composition; it decides which view models exist, the wait length and the route
    // that follows.
    val isLoggedIn = basePreferenceHelper.loggedInState

    if (isLoggedIn) {
        // viewModel reuses the instance already stored for this owner, so the factory lambdas run
        // only on first creation.
        splashViewModelSplash = viewModel<SplashViewModel> { SplashViewModel(context) }
        serverListViewModelSplash = viewModel<ServerListViewModel> { ServerListViewModel(context) }
        // Created last because it takes the other two view models as constructor arguments.
        searchListViewModelSplash =
            viewModel<SearchListViewModel> { SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash) }
    }

    // Signed-in users stay longer so the server list can load first
    val delayTime = if (isLoggedIn) 2500L else 1000L

    // A constant key starts the effect once when SplashTV enters composition; recomposition does
    // not restart it.
    LaunchedEffect(true) {
        if (!isLoggedIn) {
            delay(delayTime)
            navHostController.popBackStack()
            navHostController.navigate(ScreenTV.LoginTV.route)
        } else {
            splashViewModelSplash.serverDataApi()
            delay(delayTime)
            // Resets the bottom bar to its first item and sets the home-pressed flag before the
            // bottom bar opens.
            selectedItemIndex.value = 0
            isHomeScreenPressed.value = true
            navHostController.popBackStack()
            navHostController.navigate(ScreenTV.BottomBarTV.route)
        }
    }

    if (isLoggedIn) {
        val liveDataGetServersGlobal =
            serverListViewModelSplash.liveDataGetServersGlobal.observeAsState().value

        // Runs during every composition in which the condition holds, filling recommended,
        // country, recent and smart server data from stored preferences while no server list has
        // arrived yet.
        if (liveDataGetServersGlobal.isNullOrEmpty() && basePreferenceHelper.serverData.size > 0) {
            serverListViewModelSplash.setRecommendedSmartServers()
            serverListViewModelSplash.setCountryDataTV()
            splashViewModelSplash.setRecommendedServer()
            splashViewModelSplash.setRecentlyServer()
            splashViewModelSplash.setServerObject()
            splashViewModelSplash.setSmartServerObject()
        }
    }
}
