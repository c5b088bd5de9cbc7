/*
 * Shows the favorite-servers screen: a full-screen box with a back button and title drawn over its
 * top edge, and beneath them a lazily built list fed by the favorites LiveData of
 * serverListViewModelSplash. Whenever the screen composes, it also makes the status and navigation
 * bars transparent. calPing is a separate helper that pings one server and hands back the
 * round-trip time in milliseconds on the main thread. The preview functions render the screen with
 * a throwaway nav controller.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import android.app.Activity
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.stealthcopter.networktools.Ping
import com.stealthcopter.networktools.ping.PingResult
import com.stealthcopter.networktools.ping.PingStats
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash

/**
 * The opt-in covers LocalOverscrollConfiguration, which is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FavoriteServers(navHostController: NavHostController) {


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ){
        // The cast to Activity throws if the view's context is not an Activity.
        val context = LocalView.current.context
        val window = (context as Activity).window
        // These window writes run on every recomposition, not just once, so they override any bar
        // colours set elsewhere while this screen is showing.
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()

        HeaderRowFS(navHostController)
        // The 120dp top padding keeps the list below the header, whose items start 50dp down and
        // are about 32dp tall.
        Column(
            modifier = Modifier.padding(16.dp, 120.dp, 16.dp).fillMaxSize()
                .background(Color.Transparent), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
        ){

            // The value is null until the LiveData delivers its first list, so the list content
            // must handle null.
            val favList = serverListViewModelSplash.liveDataGetFavList.observeAsState().value

            var ping by rememberSaveable(init = FavoriteServersInitialPingState)



            // Providing null turns off the overscroll glow or stretch effect for the list inside.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // One row per favorite server
                LazyColumn(
                    content = FavoriteServersListContent(favList, navHostController)
                )

            }
        }

    }



}

/**
 * The 1000 ms timeout bounds each ping attempt, and only successful results reach updatePing;
 * errors and the final statistics are dropped. The cast throws if server.ip is null or not a
 * String.
 */
fun calPing(server: Server, updatePing: (Int) -> Unit) {
    Ping.onAddress(server.ip as String).setTimeOutMillis(1000).doPing(object : Ping.PingListener {
        override fun onResult(pingResult: PingResult?) {

            // The listener is called off the main thread, so the result is posted to the main
            // looper before updatePing can touch UI state.
            Handler(Looper.getMainLooper()).post {
                if (pingResult != null) {
                    // timeTaken is a float in milliseconds, and toInt truncates it, so 23.9 ms
                    // becomes 23.
                    updatePing(pingResult.timeTaken.toInt())
                }
            }

        }

        override fun onFinished(pingStats: PingStats?) {

        }

        override fun onError(e: Exception?) {

        }
    })
}

@Composable
fun BoxScope.HeaderRowFS(navHostController: NavHostController) {
    val context = LocalContext.current
    // Clicking pops one destination off the back stack, returning to whichever screen opened this
    // one.
    IconButton(
        onClick = {
          navHostController.popBackStack()
        },
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(0.dp, 50.dp, 0.dp, 0.dp)
            .padding(16.dp, 0.dp, 0.dp, 0.dp)
            .size(30.dp, 32.dp),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.go_back),
            contentDescription = "go_back",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    // Padding placed before height acts as an outer offset of 50dp, while the 5dp padding after it
    // insets the text inside the 32dp height.
    Surface (
        modifier = Modifier
            .padding(0.dp, 50.dp, 0.dp, 0.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(R.color.transparent)
    ){
        Text(
            modifier = Modifier.fillMaxHeight(),

            text = context.getString(R.string.favorite_servers),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium

        )
    }


}

/**
 * PreviewLightDark renders both a light and a dark variant of the screen.
 */
@PreviewLightDark()
@Composable
fun FavoriteServersPreview() {
    FavoriteServers( navHostController = rememberNavController())
}

/**
 * This preview renders only the night-mode variant.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun FavoriteServersPreviewDark() {
    FavoriteServers( navHostController = rememberNavController())
}
