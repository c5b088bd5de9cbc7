package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.protocolObj
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel

@Composable
fun ColumnScope.ShowProtocolDialogTV(
    prefHelper: BasePreferenceHelper,
    wg: VPNConnectionsUtil,
    serverListViewModel: ServerListViewModel
) {

    val isButtonFocused1 = remember { mutableStateOf(false) }
    val isButtonFocused2 = remember { mutableStateOf(false) }
    /**
     * Protocol Dialog
     * */
    AlertDialog(
        onDismissRequest = {
            protocolDialogDismiss = false
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        properties = DialogProperties(),
    ) {

        val connectedServer = prefHelper.connectedServer
        val _connectedProtocol = prefHelper.protocol.let { if (it.index == 0) AppEnum.AUTO_PROTOCOL.key else it.title }
        val _protocol = protocolObj.value.let { if (it.index == 0) AppEnum.AUTO_PROTOCOL.key else it.title }
        val serverData = prefHelper.serverData
        var serverFound = false
        var server = Server()
        if (connectedServer != null) {
            val serverProtocol = serverListViewModel.getFilteredServerByProtocolChanged(
                serverData,
                connectedServer,
                protocolObj.value
            )
            if (serverProtocol.isFound) {
                serverFound = true
                server = serverProtocol.server
            }
        }

        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = colorResource(id = R.color.white),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null
        ) {

            ProtocolDialogContent(
                _connectedProtocol,
                _protocol,
                isButtonFocused1,
                isButtonFocused2,
                serverFound,
                server,
                prefHelper,
                wg
            )
        }
    }
}

@Composable
fun ColumnScope.ShowServerDialogTV(prefHelper: BasePreferenceHelper, wg: VPNConnectionsUtil) {

    val isButtonFocused1 = remember { mutableStateOf(false) }
    val isButtonFocused2 = remember { mutableStateOf(false) }

    /**
     * Server Dialog
     * */
    AlertDialog(
        onDismissRequest = {
            serverDialogDismiss = false
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        properties = DialogProperties(),
    ) {

        val connectedServer = prefHelper.connectedServer
        val context = LocalContext.current // must be OUTSIDE of any conditional

        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = colorResource(id = R.color.white)
        ) {

            ServerDialogContent(
                connectedServer,
                isButtonFocused1,
                isButtonFocused2,
                prefHelper,
                wg
            )
        }
    }


}
