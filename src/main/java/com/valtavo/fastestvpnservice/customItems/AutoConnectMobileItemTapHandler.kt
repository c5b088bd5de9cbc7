/*
 * The tap position is ignored; only the global isSwitchMutable flag decides whether a tap counts,
 * so taps made while it is false change nothing.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.isSwitchMutable

// Tap handler for the mobile-data auto-connect item: toggles the item and saves the choice
internal class AutoConnectMobileItemTapHandler(
    private val basePreferenceHelper: BasePreferenceHelper,
    private val isAdded: MutableState<Boolean>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onTap(offset)
    }

    private fun onTap(offset: Offset) {
        if (isSwitchMutable.value) {
            // Flipped before the save call, so onClickMobileItem gets the new value: a false state
            // becomes true and true is passed.
            isAdded.value = !isAdded.value
            onClickMobileItem(basePreferenceHelper, isAdded.value)

        }
    }

}
