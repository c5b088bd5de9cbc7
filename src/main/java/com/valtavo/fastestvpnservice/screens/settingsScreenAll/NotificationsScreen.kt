/*
 * Shows a notifications screen: a back button and a centered title pinned near the top, and a
 * scrolling list of notifications below them. Notifications builds the layout, makes the window's
 * status and navigation bars transparent, and asks NotificationViewModel to load notifications
 * once. After that, the list redraws whenever the view model's LiveData emits. HeaderRowNS draws
 * the header inside the screen's Box and pops the navigation back stack when the button is tapped.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.livedata.observeAsState
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.customItems.NotificationItem
import com.valtavo.fastestvpnservice.viewmodels.NotificationViewModel

@Composable
fun Notifications(navHostController: NavHostController) {
    // viewModel() returns the same instance across recompositions within the current
    // ViewModelStoreOwner, so the loaded list survives redraws.
    val notificationViewModel: NotificationViewModel = viewModel()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        val currentView = LocalView.current
        // The cast needs the view's context to be the Activity itself, and the colors set here
        // apply to the whole window, not just this screen.
        val currentWindow = (currentView.context as Activity).window
        currentWindow.statusBarColor = Color.Transparent.toArgb()
        currentWindow.navigationBarColor = Color.Transparent.toArgb()
        // Keyed on Unit, the fetch runs only when this composable enters composition, not on every
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            notificationViewModel.getNotifications()
        }
        // HeaderRowNS extends BoxScope so it can align its parts against this Box. The 100dp top
        // padding below starts the list beneath the header, which sits at 50dp and is 32dp tall.
        HeaderRowNS(navHostController)
        Column(
            modifier = Modifier
                .padding(top = 100.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // observeAsState yields null until the LiveData first emits, so the first frames see
            // no data.
            val data by notificationViewModel.liveDataNotification.observeAsState()
            Spacer(modifier = Modifier.height(10.dp))
            LazyColumn {
                // If the response or its inner list is null, no items are added and the list stays
                // empty.
                data?.data?.let {
                    items(it) { notification ->
                        NotificationItem(notification)
                    }
                }
            }
        }
    }
}

@Composable
fun BoxScope.HeaderRowNS(navHostController: NavHostController) {
    val context = LocalContext.current
    IconButton(onClick = { navHostController.popBackStack() }, modifier = Modifier
        .align(Alignment.TopStart)
        .padding(top = 50.dp)
        .padding(start = 16.dp)
        .size(30.dp, 32.dp)) {
        Icon(
            painter = painterResource(R.drawable.backarrow3x),
            contentDescription = "Arrow-Back",
            modifier = Modifier.size(width = 18.dp, height = 12.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    // This top offset matches the back button's 50dp, so the title lines up with it across the
    // top.
    Surface(
        modifier = Modifier
            .padding(top = 50.dp)
            .height(32.dp)
            .align(alignment = Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.notifcation),
            modifier = Modifier
                .fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Preview
@Composable
fun NotificationsPreview() {
    // The preview uses a nav controller with no graph, so the back button has nowhere to return
    // to.
    Notifications(rememberNavController())
}
