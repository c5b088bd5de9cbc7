/*
 * Row click callback that does the same three steps as the checked-change listener: it flips the
 * row state, swaps the entry's isSelected for a fresh inverted state, and calls countSelectedApp.
 */
package com.valtavo.fastestvpnservice.customItems

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.valtavo.fastestvpnservice.beans.SelectApplicationEntry

internal class SplitTunnelingItemRowClick internal constructor(
    private val list: List<SelectApplicationEntry>, private val position: Int,
    private val context: Context, private val isSelectedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isSelectedState.value = !isSelectedState.value
        // position must lie inside list, or the lookup throws.
        list[position].isSelected = mutableStateOf<Boolean>(!list[position].isSelected.value)
        countSelectedApp(list, context)
    }
}
