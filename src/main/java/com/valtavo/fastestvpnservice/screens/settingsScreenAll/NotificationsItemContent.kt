/*
 * Draws one notification row of a lazy list, looking the entry up by index in an untyped list. It
 * fills in the change flags for the scope and the index. It skips the row when both are unchanged
 * and the composer is skipping. Otherwise it calls NotificationItem inside a trace section that is
 * opened only while tracing is active.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.valtavo.fastestvpnservice.beans.Notification
import com.valtavo.fastestvpnservice.customItems.NotificationItem

class NotificationsItemContent(private val items: List<Any?>) : @Composable (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {

            sourceInformation(composer,"C148@6730L22:LazyDsl.kt#428nma")
            var changed = changed
            // Skip recomposition when neither the scope nor the index changed.
            if ((changed and 14) == 0) {
                changed = changed or if (composer.changed(lazyItemScope)) 4 else 2
            }
            if ((changed and 112) == 0) {
                changed = changed or if (composer.changed(index)) 32 else 16
            }
            // Worked case: if both checks report no change, 2 and 16 are added, giving 18. The
            // masked value must still equal 146, so the row is skipped only when the caller has
            // also set bit 128.
            if ((changed and 731) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -632812321,
                        changed,
                        -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                    )
                }
                // The cast throws ClassCastException when the entry is not a Notification.
                NotificationItem(
                    items[index] as Notification
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

    }
}
