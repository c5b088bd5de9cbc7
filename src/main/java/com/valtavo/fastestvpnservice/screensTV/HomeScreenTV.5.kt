package com.valtavo.fastestvpnservice.screensTV

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.NetworkSpeedCallback
import com.valtavo.fastestvpnservice.interfaces.ServerCallbacksTV

lateinit var activityGlobal: ComponentActivity
lateinit var onServerTV: ServerCallbacksTV
lateinit var networkSpeedTV: NetworkSpeedCallback
var isProtocolDialog = mutableStateOf(false)
var isLocationsEnabled = mutableStateOf(false)
var isDedicatedIpEnabled = mutableStateOf(false)
var isStreamingEnabled = mutableStateOf(false)
var isDvpnEnabled = mutableStateOf(false)
var isP2pEnabled = mutableStateOf(false)
var locations = listOf<Server>()
var dedicatedIP = listOf<Server>()
var streaming = listOf<Server>()
var dvpn = listOf<Server>()
var p2p = listOf<Server>()

@Composable
fun RowScope.AddText(
    text: String,
    size: TextUnit,
    color: Color,
    isTablet: Boolean
) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 0.dp),
        color = color,
        style = MaterialTheme.typography.labelMedium.copy(
            fontSize = 18.sp
        )
    )
}

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Safely update the current `onEvent` function to the current Composable function
    val eventHandler = rememberUpdatedState(onEvent)

    // If `lifecycleOwner` changes, dispose and reset the effect
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        // Create an observer for lifecycle events
        val observer = HomeScreenTVOnLifecycleEventObserverClosure1x1x1(eventHandler)

        // Start listening to lifecycle events
        lifecycle.addObserver(observer)

        // Disposed when the effect leaves the Composition
        HomeScreenTVOnLifecycleEventInvokeInlinedOnDisposeClosure1x1x1(lifecycle, observer)
    }
}

private fun getEnableProtocols(protocol_name: String, prefHelper: BasePreferenceHelper): Boolean {
    return prefHelper.enabledProtocols.contains(protocol_name)
}

@Composable
fun pinkBackgroundTV(): Painter = if (isDarkTheme.value) {
    painterResource(id = R.drawable.darkpinkbackground)
} else {
    painterResource(id = R.drawable.pinkbackground3x)
}

@Composable
fun blueBackgroundTV(): Painter = if (isDarkTheme.value) {
    painterResource(id = R.drawable.darkbluebackground)
} else {
    painterResource(id = R.drawable.bluebackground3x)
}
