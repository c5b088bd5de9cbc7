/*
 * Supplies, on each call, a new observable Boolean state that starts as false, to be used as an
 * initial value.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AutoConnectIsAddedInitialState : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
