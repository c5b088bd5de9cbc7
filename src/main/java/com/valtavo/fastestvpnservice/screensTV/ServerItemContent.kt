/*
 * Renders the server at a given list index as a ServerSpecificItem. It passes the item a close
 * action that clears the shared sheet-open flag.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.customItems.ServerSpecificItem

class ServerItemContent(private val items: List<Server>, private val navHostController: NavHostController, private val isAnySpecificSheetOpen: MutableState<Boolean>) {
    @Composable
    fun invoke(index: Int) {
        val server = items[index]
        // Keyed on the state object, so recompositions reuse one CloseSheetAction until a
        // different MutableState instance is supplied.
        val closeSheet = remember(isAnySpecificSheetOpen) { CloseSheetAction(isAnySpecificSheetOpen) }
        ServerSpecificItem(server, navHostController, closeSheet)
    }
}
