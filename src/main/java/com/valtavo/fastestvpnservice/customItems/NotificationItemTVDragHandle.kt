/*
 * Singleton composable lambda whose body matches the mobile drag handle exactly. It keeps no state
 * and takes the primary colour from whichever MaterialTheme encloses it.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Компонуемая лямбда из [NotificationItem]: рисует [BottomSheetDefaults.DragHandle] основным цветом темы.
 */
internal object NotificationItemTVDragHandle : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.primary)
    }
}
