/*
 * Click handler for one smart-connect option row on the TV settings screen. It marks the option as
 * selected, saves it, and closes the sheet. Only the third option also opens the specific-location
 * screen.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV

internal class SettingsSmartConnectOptionTVClick(
    private val smart: String,
    private val basePreferenceHelper: BasePreferenceHelper,
    private val navHostController: NavHostController,
    private val selectedSmartConnect: MutableState<String>,
    private val isSmartSheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedSmartConnect.value = smart
        basePreferenceHelper.saveSmartList(smart)
        isSmartSheetOpen.value = false
        // smartConnect[2] is the third entry. Every other option stops after saving and closing.
        if (smart == smartConnect[2]) {
            Log.d("smartLocationList Row", smart)
            navHostController.navigate(ScreenTV.AnySpecificScreenTV.route)
        }
    }
}
