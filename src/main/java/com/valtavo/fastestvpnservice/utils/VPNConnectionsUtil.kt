/*
 * Connects and disconnects the VPN through VpnConnector and writes each status into HomeViewModel
 * as a connect state. Lifecycle calls add the status listener with homeViewModel and remove it
 * again. If connect runs its lambda, protocol index 0 falls back to TCP/UDP and any other index
 * shows a toast.
 */
package com.valtavo.fastestvpnservice.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

class VPNConnectionsUtil(
    private val context: Context,
    private val activity: ComponentActivity,
    private val homeViewModel: HomeViewModel
) {
    private val listener: (Int) -> Unit = { status -> showStatus(status) }

    fun startVpn() {
        VpnConnector.addListener(homeViewModel, listener)
        // For example, a saved protocol index of 0 retries through connectTcpUdp, while an index
        // of 2 only shows the server_not_responding toast.
        VpnConnector.connect(context) {
            if (BasePreferenceHelper(context).protocol.index == 0) {
                VpnConnector.connectTcpUdp(context)
            } else {
                Toast.makeText(activity, R.string.server_not_responding, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun stopVpn() {
        VpnConnector.addListener(homeViewModel, listener)
        VpnConnector.disconnect(context)
    }

    // Stops the tunnel and connects again to the server that the caller saves next
    fun stopVPNForServer() {
        stopVpn()
        // startVpn is posted to the main looper 500 ms later, so it runs after this method and the
        // caller's current main-thread work have finished.
        Handler(Looper.getMainLooper()).postDelayed({ startVpn() }, 500)
    }

    fun onResumeCallBack() {
        VpnConnector.addListener(homeViewModel, listener)
        homeViewModel.setConnectState(VpnConnector.connectState())
    }

    fun onPauseCallBack() {
        VpnConnector.removeListener(homeViewModel)
    }

    fun onStopCallBack() {
        VpnConnector.removeListener(homeViewModel)
    }

    private fun showStatus(status: Int) {
        val connectState = VpnConnector.connectState(status)
        homeViewModel.setConnectState(connectState)
        // getIp is skipped while the state is 1, so it runs only after a connect or disconnect has
        // settled.
        if (connectState != 1) homeViewModel.getIp()
    }
}
