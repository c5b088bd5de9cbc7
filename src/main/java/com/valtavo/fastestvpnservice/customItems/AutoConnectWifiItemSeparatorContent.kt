/*
 * Provides a composable body of the (Composer, Int) shape that draws nothing; each call either
 * skips its group or records an empty trace span.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Пустая компонуемая лямбда из [AutoConnectItem]: кроме трассировки ничего не делает.
 */
internal object AutoConnectWifiItemSeparatorContent : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The mask is applied before the comparison: changed = 2 gives 2 and 11 = 2, so a skipping
        // composer jumps to the group end, while changed = 1 gives 1 and runs the body.
        if (changed and 0x0000000b != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1834794962, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$AutoConnectItemKt.lambda-1.<anonymous> (AutoConnectItem.kt:174)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
