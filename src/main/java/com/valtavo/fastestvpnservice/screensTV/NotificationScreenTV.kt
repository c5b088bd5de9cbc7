/*
 * Renders a TV notifications screen: a full-size box holds a title pinned to the top-left and,
 * below it, a lazy list filled from NotificationViewModel. The fetch starts once when the screen
 * enters composition. The list reads the view model's live data as Compose state, so it recomposes
 * when a response arrives and stays empty while the value is null.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.viewmodels.NotificationViewModel

@Composable
fun NotificationsTV(navHostController: NavHostController) {
    // viewModel() ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model and its live data.
    val notificationViewModel: NotificationViewModel = viewModel()
    val context = LocalContext.current



    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        // Fetch notifications
        LaunchedEffect(Unit) {
            // Keyed on Unit, so the request runs on first composition only, not on every
            // recomposition.
            notificationViewModel.getNotifications()
        }

        // Header row
        HeaderRowNSTV(navHostController, context)

        // Content column
        Column(
            modifier = Modifier
                .padding(top = 60.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // observeAsState yields null until the live data holds a value, and a null response or
            // null data leaves the list below with no items.
            val notificationResponse = notificationViewModel.liveDataNotification.observeAsState().value

            Spacer(modifier = Modifier.height(10.dp))

                LazyColumn {
                    // Count equals data.size, so row indices run from 0 until size, and each row
                    // calls the function returned by NotificationsTVItemContent(data) with its
                    // item scope and index.
                    notificationResponse?.data?.let { data ->
                        items(
                            count = data.size,
                            itemContent = { NotificationsTVItemContent(data)(this, it) }
                        )
                    }

            }
        }
    }
}

/**
 * Declared on BoxScope so the surface can call align inside the parent Box; 16 dp top padding plus
 * 32 dp height ends at 48 dp, clear of the content column's 60 dp top padding.
 */
@Composable
fun BoxScope.HeaderRowNSTV(navHostController: NavHostController, context: Context) {
    Surface(
        modifier = Modifier
            .padding(start = 14.dp, top = 16.dp)
            .height(32.dp)
            .align(Alignment.TopStart),
        color = colorResource(R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.notifcation),
            modifier = Modifier.fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
