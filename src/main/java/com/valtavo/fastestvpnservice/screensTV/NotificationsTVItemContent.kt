/*
 * Draws one row of a lazy notification list. The index must lie within items, or the lookup
 * throws.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.valtavo.fastestvpnservice.beans.Notification
import com.valtavo.fastestvpnservice.customItems.NotificationItemTV

// Shows the notification at the given index of the list
class NotificationsTVItemContent(private val items: List<Notification>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        NotificationItemTV(items[index])
    }
}
