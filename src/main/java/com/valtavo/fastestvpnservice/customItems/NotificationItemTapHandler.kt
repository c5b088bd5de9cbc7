package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Получает координату [Offset] и открывает нижний лист в [NotificationItem].
 */
internal class NotificationItemTapHandler(
    private val isNotificationItemSheetOpen: MutableState<Boolean>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        // This only opens the sheet. The tap position has no effect, and nothing here closes it.
        isNotificationItemSheetOpen.value = true
    }
}
