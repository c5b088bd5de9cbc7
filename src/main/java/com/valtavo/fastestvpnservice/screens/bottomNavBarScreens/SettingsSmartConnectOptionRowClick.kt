/*
 * Applies a smart connect option picked by tapping its row, with the same steps as the radio
 * handler: local state, saved preference, closed sheet, then the global selection.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.selectedSmart

internal class SettingsSmartConnectOptionRowClick(
    private val smart: String,
    private val basePreferenceHelper: BasePreferenceHelper,
    private val selectedSmartConnect: MutableState<String>,
    private val isSmartSheetOpen: MutableState<Boolean>,
    private val isAnySpecificSheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedSmartConnect.value = smart
        basePreferenceHelper.saveSmartList(smart)
        isSmartSheetOpen.value = false
        selectedSmart.value = smart
        // Picking the third entry of the shared option list also opens the specific-location sheet
        // right after this one closes.
        if (smart == smartConnect[2]) {
            Log.d("smartLocationList Row", smart)
            isAnySpecificSheetOpen.value = true
        }
    }
}
