/*
 * Builds the Auto-connect settings screen and the callback that feeds it Wi-Fi data.
 * AutoConnectScreen reads saved preferences through BasePreferenceHelper on every composition. It
 * copies the auto-connect flag and smart-location text into two module-level states, then lays out
 * a header, an enable switch and a column of location and trusted-network rows. Wi-Fi data flows
 * the other way: autoConnectCallback writes a network list and a connected SSID into
 * settingsViewModel's LiveData. The screen observes these with observeAsState, so each new value
 * recomposes the list of AutoConnectWifiItem rows. Those writes only take effect once
 * isSettingsViewModel() reports true.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.AutoConnectModel
import com.valtavo.fastestvpnservice.customItems.AutoConnectItem
import com.valtavo.fastestvpnservice.customItems.AutoConnectWifiItem
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.AutoConnectCallback
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.AddRowSettingsSmart
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isSettingsViewModel
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.settingsViewModel

/**
 * Positions come from fixed top paddings inside one Box, not a vertical stack. The header sits at
 * 50dp with 32dp height, the switch row spans 120 to 150dp, and the settings column starts at
 * 170dp. Moving one of them means adjusting the others by hand.
 */
@Composable
fun AutoConnectScreen(
    navHostController: NavHostController
) {
    val context = LocalContext.current
    // A new helper is built on every recomposition, so every preference read below runs again each
    // time the screen recomposes.
    val basePreferenceHelper = BasePreferenceHelper(context)
    // Writing the module-level state during composition keeps selectedSmart in step with the
    // stored smart list; AddRowSettingsSmart further down reads it.
    selectedSmart.value = basePreferenceHelper.smartList
    var isAdded by rememberSaveable(init = AutoConnectIsAddedInitialState)
    var isAddedWifi by rememberSaveable(init = AutoConnectIsAddedWifiInitialState)
    // Seeded from the stored flag only on first composition and kept across configuration changes
    // by rememberSaveable. The MutableState itself is handed to AutoConnectSwitchListener below.
    val isSwitchState = rememberSaveable { mutableStateOf(basePreferenceHelper.autoConnectState) }
    val isSwitch by isSwitchState
    // Unlike isSwitchState, this module-level flag is re-read from preferences on every
    // composition. The AutoConnectItem and AutoConnectWifiItem rows take their switch value from
    // it, while the column alpha follows isSwitch.
    isSwitchMutable.value = basePreferenceHelper.autoConnectState

    // Null until settingsViewModel's LiveData holds a value; autoConnectCallback.autoConnectList
    // is the writer shown here.
    val wifiList =
        settingsViewModel.liveDataConnectedWifi.observeAsState().value
    val connectedSSID =
        settingsViewModel.liveDataConnectedSsid.observeAsState().value
    Log.d("autoconnect", "wifiList ACS = $wifiList $connectedSSID")
    Box(
        Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
    ) {

        val view = LocalView.current
        // The cast requires the view's context to be an Activity, or it throws ClassCastException.
        // Both bar colors are set again on every recomposition of this Box.
        val activity = view.context as Activity
        activity.window.statusBarColor = Color.Transparent.toArgb()
        activity.window.navigationBarColor = Color.Transparent.toArgb()


        HeaderRowACS(
            navHostController = navHostController,
            basePreferenceHelper = basePreferenceHelper
        )


        // Starts 120dp from the top, below the header's 50dp offset plus 32dp height. Its 30dp
        // height ends it at 150dp, which leaves 20dp before the column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 120.dp, end = 27.dp)
                .background(Color.Transparent)
                .height(30.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(modifier = Modifier.padding(start = 0.dp), color = Color.Transparent) {
                Text(
                    text = "Enable Auto-connect",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 0.dp)
                        .weight(1f)
                )
            }
            // The weighted Spacer takes the leftover width, pushing the Switch against the row's
            // 27dp end padding.
            Spacer(modifier = Modifier.weight(1f))
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .align(Alignment.CenterVertically),
                color = Color.Transparent
            ) {
                // Toggling goes through AutoConnectSwitchListener with the helper, context and
                // saved switch state. The position shown is isSwitch, so it moves only when that
                // state changes.
                Switch(
                    checked = isSwitch,
                    onCheckedChange = AutoConnectSwitchListener(
                        basePreferenceHelper,
                        context,
                        isSwitchState
                    ),

                    modifier = Modifier.scale(.8f),
                    thumbContent = {},
                    colors = SwitchDefaults.colors(
                        // Thumb colors
                        checkedThumbColor = Color.White,
                        // Track colors
                        checkedTrackColor = MaterialTheme.colorScheme.surfaceContainerLowest,


                        uncheckedThumbColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        uncheckedTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                        uncheckedBorderColor = MaterialTheme.colorScheme.surfaceContainerHighest,

                        )
                )
            }

        }


        // With the switch off, the whole column is drawn at 60% opacity. Alpha only affects
        // drawing, so the rows stay touchable and get the flag through isSwitchMutable instead.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 16.dp, end = 0.dp, top = 170.dp)
                .fillMaxSize()
                .background(Color.Transparent)
                .alpha(
                    if (isSwitch) 1f else .6f
                )

        ) {

            Text(
                text = context.getString(R.string.preferred_location),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.padding(
                    end = 27.dp
                )


            )


            Text(
                text = context.getString(R.string.auto_connect_location),
                color = colorResource(id = R.color.gray_icon),
                style = MaterialTheme.typography.displaySmall,
                modifier = Modifier
                    .padding(top = 5.dp, end = 27.dp)
                    .alpha(1f)


            )

            // Shows the smart-location row using the text copied into selectedSmart above, and
            // passes navHostController to the row.
            AddRowSettingsSmart(
                R.drawable.smart_connect3x,
                selectedSmart.value,
                true,
                false,
                navHostController,
                20.dp
            )

            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        top = 20.dp, end = 27.dp
                    )
                    .border(
                        border = BorderStroke(1.dp, colorResource(id = R.color.graywidget)),
                        shape = RoundedCornerShape(14.dp)
                    )
                    .background(
                        color = MaterialTheme.colorScheme.onBackground,
                        shape = RoundedCornerShape(14.dp)
                    )
            ) {
                Text(
                    text = context.getString(R.string.auto_connect_functionality),
                    color = colorResource(id = R.color.gray_icon),
                    style = MaterialTheme.typography.displaySmall,
                    modifier = Modifier
                        .padding(10.dp)
                        .alpha(1f)
                )
            }
            //Dash
            Surface(
                modifier = Modifier
                    .padding(top = 20.dp, end = 27.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(.5f), color = colorResource(id = R.color.gray_icon)
            ) {}
            Text(
                text = context.getString(R.string.trusted_network),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.padding(top = 20.dp)
            )


            Text(
                text = context.getString(R.string.trusted_network_disconnected),
                color = colorResource(id = R.color.gray_icon),
                style = MaterialTheme.typography.displaySmall,
                modifier = Modifier
                    .padding(top = 15.dp, end = 27.dp)
                    .alpha(1f)
            )

            Text(
                text = context.getString(R.string.trusted_network_reconnected),
                color = colorResource(id = R.color.gray_icon),
                style = MaterialTheme.typography.displaySmall,
                modifier = Modifier
                    .padding(top = 5.dp, end = 27.dp)
                    .alpha(1f)
            )


            // Read fresh from preferences on each composition and handed to the mobile-network row
            // together with the helper.
            val mobileNetworkState = basePreferenceHelper.mobileNetworkState
            AutoConnectItem(mobileNetworkState, basePreferenceHelper, isSwitchMutable.value)

            // Nothing is drawn for Wi-Fi until the LiveData holds a list, and an empty list gives
            // an empty LazyColumn. A null SSID is passed on as an empty string, so each row
            // receives a non-null String.
            wifiList?.apply {
                // this@apply names the observed list, because inside the LazyColumn lambda a plain
                // this would be the LazyListScope.
                LazyColumn(content = {
                    items(this@apply) { autoConnectModel ->
                        AutoConnectWifiItem(
                            autoConnectModel,
                            basePreferenceHelper,
                            connectedSSID ?: "",
                            context,
                            isSwitchMutable.value
                        )
                    }
                })


            }
        }

    }

}

/**
 * Module-level Compose states visible to any code that imports them. AutoConnectScreen overwrites
 * both from preferences on each composition, so values set elsewhere last only until the next one.
 */
var selectedSmart = mutableStateOf("")
var isSwitchMutable = mutableStateOf(false)


/**
 * As a BoxScope extension, the back button and title can use align inside the caller's Box. The
 * auto-connect list is read once per composition and only logged when the button is pressed.
 * popBackStack then returns to the previous destination.
 */
@Composable
fun BoxScope.HeaderRowACS(
    navHostController: NavHostController,
    basePreferenceHelper: BasePreferenceHelper
) {
    val tag = "autoconnect_state"
    val context = LocalContext.current
    val autoConnectList = basePreferenceHelper.autoConnectList
    IconButton(
        onClick = {
            Log.d(tag, "autoConnectWifiList = $autoConnectList")

            navHostController.popBackStack()
        },

        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 50.dp)
            .padding(start = 16.dp)
            .size(30.dp, 32.dp)

    ) {
        Icon(
            painter = painterResource(id = R.drawable.back_arrow2x),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier
                .size(18.dp)
                .padding(start = 5.dp)
        )
    }
    // Centered horizontally at the same 50dp top offset and 32dp height as the back button, so the
    // title and arrow line up.
    Surface(
        modifier = Modifier
            .padding(
                top = 50.dp
            )
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.auto_connect),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.fillMaxHeight()
        )
    }
}

/**
 * Receives Wi-Fi updates and forwards them into settingsViewModel's MutableLiveData, which
 * AutoConnectScreen observes. Each method checks isSettingsViewModel() first; when it returns
 * false, the update is only logged and then lost. Assigning value on MutableLiveData must happen
 * on the main thread.
 */
val autoConnectCallback = object : AutoConnectCallback {
    override fun autoConnectList(wifiList: ArrayList<AutoConnectModel>) {
        Log.d("autoConnectCallback", "wifiList = $wifiList")
        if (isSettingsViewModel()) {
            Log.d("autoConnectCallback", "wifiList :: initialized")
            // Replaces the whole list. Later changes made inside the same ArrayList do not notify
            // observers, so the screen only recomposes when a new value is assigned here.
            settingsViewModel.mutableLiveDataConnectedWifi.value = wifiList
        }

    }

    override fun autoConnectedWifi(connectedWifiSsid: String) {
        Log.d("autoConnectCallback", "connectedWifiSsid = $connectedWifiSsid")
        if (isSettingsViewModel()) {
            Log.d("autoConnectCallback", "autoConnectedWifi :: initialized")
            // Stored as given; AutoConnectScreen reads it through liveDataConnectedSsid and passes
            // it to every Wi-Fi row.
            settingsViewModel.mutableLiveDataConnectedSsid.value =
                connectedWifiSsid
        }

    }


}
