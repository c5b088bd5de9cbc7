package com.valtavo.fastestvpnservice.screensTV

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash

/**
 * Handles protocol selection actions.
 *
 * This handler processes selection of a protocol item:
 * - Sets the selected protocol
 * - Closes the selection sheet
 * - Passes the protocol to selectProtocolCallbackTV
 *
 * @param protocol The protocol name being selected
 * @param context Context passed to the protocol callback
 * @param navHostController Navigation controller for screen transitions
 * @param selectedProtocolState State holder for the selected protocol
 * @param isSheetOpenState State holder for sheet visibility
 */
internal class SettingsProtocolOptionTVClick(
    private val protocol: String,
    private val context: Context,
    private val navHostController: NavHostController,
    private val selectedProtocolState: MutableState<String>,
    private val isSheetOpenState: MutableState<Boolean>
) : () -> Unit {
    /**
     * Processes protocol item click.
     *
     * This method updates the protocol selection, closes the sheet,
     * and hands the protocol to the protocol callback.
     */
    override fun invoke() {
        // Selection and sheet close are both set before the callback runs.
        selectedProtocolState.value = protocol
        isSheetOpenState.value = false
        // Uses the global serverListViewModelSplash, which AddRowSettingsColumnTV creates if it is
        // not yet initialized.
        selectProtocolCallbackTV(
            protocol,
            context,
            serverListViewModelSplash,
            navHostController
        )
    }
}
