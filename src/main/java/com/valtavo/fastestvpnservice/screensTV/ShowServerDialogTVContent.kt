/*
 * Shows a confirmation panel on a TV screen asking whether to switch from a previously used server
 * to the server held in the shared serverObj state. Content reads the constructor values on each
 * composition. Each button writes its focus into its own MutableState, and its colors are picked
 * from that state, so moving focus with a remote recolours the focused button. Cancel calls
 * ShowServerDialogTVCancel, while Yes stores the chosen server, clears the dialog flag and
 * restarts the VPN.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.os.Handler
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isServerDialog
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.serverObj
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil

/**
 * The caller owns the two focus states: isButtonFocused1 belongs to Cancel and isButtonFocused2 to
 * Yes.
 */
class ShowServerDialogTVContent(
    private val lastServer: Server?,
    private val isButtonFocused1: MutableState<Boolean>,
    private val isButtonFocused2: MutableState<Boolean>,
    private val prefHelper: BasePreferenceHelper,
    private val vpnConnectionsUtil: VPNConnectionsUtil,
) {

    /**
     * Builds a white column holding a title, the switch question and a row of two equal-width
     * buttons.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This log call runs on every composition of the column, not once per opening.
            Log.d("islogoutClicked", "AlertDialog")

            Text(
                text = "Confirm",
                modifier = Modifier.padding(top = 45.dp),
                color = colorResource(id = R.color.dark_blue_gray_text),
                style = MaterialTheme.typography.bodyMedium
            )

            // serverObj.value must hold a Server whenever this composes, because the cast throws
            // otherwise. A null lastServer appears in the text as the word null, and maxLines cuts
            // off longer names after two lines.
            Text(
                text = "Are you sure to switch from ${lastServer?.server_name} to ${(serverObj.value as Server).server_name}?",
                modifier = Modifier.padding(start = 16.dp, top = 26.dp, end = 16.dp),
                color = colorResource(id = R.color.dark_blue_gray_text),
                maxLines = 2,
                style = MaterialTheme.typography.labelSmall
            )

            Row(
                modifier = Modifier.padding(top = 34.dp,bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween, // This will space items
                verticalAlignment = Alignment.Bottom
            ) {
                // When focused, the label and border turn dark blue-gray on the light blue fill.
                // When unfocused, the label is white and the border matches the fill, so it cannot
                // be seen.
                Button(
                    onClick = {
                        ShowServerDialogTVCancel()
                    },
                    modifier = Modifier
                        .padding(end = 5.dp, start = 15.dp)
                        .onFocusChanged { isButtonFocused1.value = it.isFocused }
                        .background(colorResource(id = R.color.transparent))
                        .weight(1f) // Ensure equal width distribution
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.light_blue),
                        contentColor = colorResource(
                            if (isButtonFocused1.value) R.color.dark_blue_gray_text else R.color.white
                        )
                    ),
                    border = BorderStroke(
                        2.dp,
                        colorResource(
                            id = if (isButtonFocused1.value) R.color.dark_blue_gray_text else R.color.light_blue
                        )
                    ),
                )
                {
                    Text(text = "Cancel", style = MaterialTheme.typography.headlineMedium)
                }

                // isServerDialog is set false first, which closes the dialog wherever that flag
                // controls it. The selected server is then written to both serverObject and
                // connectedServer and recorded as recently connected, all before the tunnel is
                // touched, so those values are in place when the restart runs. The VPN is stopped
                // at once and started again 500 ms later through a Handler on the current thread's
                // looper, which leaves a gap between the stop and the new start.
                Button(
                    onClick = {
                        Log.d("test_button","Yes")
                        isServerDialog.value = false
                        prefHelper.serverObject = serverObj.value as Server
                        prefHelper.connectedServer = serverObj.value as Server
                        serverListViewModelSplash.setRecentlyConnectedServer(
                            (serverObj.value as Server))

                        vpnConnectionsUtil.stopVpn()
                        Handler().postDelayed({ vpnConnectionsUtil.startVpn() }, 500)
                        Log.d(
                            "ServerCallbacks",
                            "Yes click => ${isServerDialog.value}"
                        )
                    },
                    modifier = Modifier
                        .padding(start = 5.dp, end = 15.dp)
                        .onFocusChanged { isButtonFocused2.value = it.isFocused }
                        .background(colorResource(id = R.color.transparent))
                        .weight(1f) // Ensure equal width distribution
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.red),
                        contentColor = colorResource(
                            if (isButtonFocused2.value) R.color.dark_blue_gray_text else R.color.white
                        )
                    ),
                    border = BorderStroke(
                        2.dp,
                        colorResource(
                            id = if (isButtonFocused2.value) R.color.dark_blue_gray_text else R.color.red
                        )
                    ),
                )
                {
                    Text(text = "Yes", style = MaterialTheme.typography.headlineMedium)
                }
            }
        }
    }
}
