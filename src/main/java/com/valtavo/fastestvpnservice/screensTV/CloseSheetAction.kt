/*
 * Wraps the shared sheet-open flag as a no-argument callable that closes the sheet by setting the
 * flag to false.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.MutableState

internal class CloseSheetAction(private val isAnySpecificSheetOpen: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isAnySpecificSheetOpen.value = false
    }
}
