/*
 * Draws a TV screen that lists the favourite servers held by the shared
 * `serverListViewModelSplash`. A full-screen box puts a title header at its top-left corner and a
 * padded column below it. The column observes the favourites LiveData, so the list recomposes
 * whenever a new list is posted. Each entry is drawn by `FavoriteServerItemTV`, which also
 * receives the navigation controller.
 */
package com.valtavo.fastestvpnservice.screensTV.accountScreensAll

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.customItems.FavoriteServerItemTV
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash

/**
 * The opt-in is required because `LocalOverscrollConfiguration` is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FavoriteServersTV(navHostController: NavHostController) {
    Box(
        Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        // The header is a `BoxScope` extension so it can align itself inside this box. It ends at
        // 48dp (16dp offset plus 32dp height), so the column's 60dp top padding keeps the list
        // below it.
        HeaderRowFSTV(navHostController)
        Column(
            Modifier
                .padding(start = 16.dp, top = 60.dp, end = 16.dp)
                .fillMaxSize()
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // `observeAsState` yields null until the LiveData holds a value, then recomposes on
            // every update.
            val favoriteServers =
                serverListViewModelSplash.liveDataGetFavList.observeAsState().value

            var ping by rememberSaveable { mutableIntStateOf(0) }
            // Disable the overscroll glow on the favourites list
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyColumn {

                    // While the list is still null, the LazyColumn has no items and nothing is
                    // shown.
                    favoriteServers?.let {
                        // Each item is passed the ping value stored on its own server object.
                        items(items = it, itemContent = { server ->
                            FavoriteServerItemTV(server, navHostController, server.ping)
                        })
                    }
                }
            }
        }
    }
}


/**
 * Called only inside a Box, because it uses `align(Alignment.TopStart)`.
 */
@Composable
fun BoxScope.HeaderRowFSTV(navHostController: NavHostController) {
    val context = LocalContext.current

    // The transparent surface lets the screen background show behind the title.
    Surface(
        Modifier
            .padding(start = 14.dp, top = 16.dp)
            .height(32.dp)
            .align(Alignment.TopStart)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    ) {
        // Reads the localized title through the current context on each composition.
        val fav = context.getString(R.string.favorite_servers)
        Text(
            text = fav,
            modifier = Modifier
                .fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )


    }
}
