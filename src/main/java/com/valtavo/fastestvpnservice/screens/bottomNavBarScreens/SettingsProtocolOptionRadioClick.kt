/*
 * Applies a protocol chosen by its radio button: it records the choice in shared state, closes the
 * sheet, and only then hands the protocol to the selection callback with the shared server list
 * view model.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash

internal class SettingsProtocolOptionRadioClick(
    private val protocol: String,
    private val context: Context,
    private val selectedProtocol: MutableState<String>,
    private val isSheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedProtocol.value = protocol
        isSheetOpen.value = false
        selectProtocolCallback(
            protocol,
            context,
            serverListViewModel = serverListViewModelSplash,
        )
    }
}
