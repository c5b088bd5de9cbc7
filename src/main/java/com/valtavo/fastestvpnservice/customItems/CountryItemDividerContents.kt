/*
 * Holds two shared composable bodies, each made once by composableLambdaInstance and cast to the
 * plain (Composer, Int) function type. Neither draws anything: a call either skips its group or
 * opens and closes an empty trace span.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Единственные экземпляры компонуемых лямбд, используемых в [CountryItem].
 */
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object CountryItemDividerContents {
    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var countryItemDividerContent =
        composableLambdaInstance(-2038592016, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // Reached when (changed and 0xb) is not 2 or the composer is not skipping; e.g.
                // changed = 3 gives 3 and 11 = 3, so this branch runs.
                if (isTraceInProgress()) {
                    // Same key as the composableLambdaInstance call above, with -1 as the third
                    // argument.
                    traceEventStart(
                        -2038592016,
                        changed,
                        -1,
                        "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$CountryItemKt.lambda-1.<anonymous> (CountryItem.kt:254)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // E.g. changed = 2 on a skipping composer: 2 and 11 = 2, so the group is skipped
                // and no trace events are sent.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var expandableRowDividerContent =
        composableLambdaInstance(1710023498, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // The second body follows the same skip rule; only its key and trace name differ.
                if (isTraceInProgress()) {
                    traceEventStart(1710023498, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$CountryItemKt.lambda-2.<anonymous> (CountryItem.kt:415)")
                }
                if (isTraceInProgress()) {
                    // The end event requires tracing to still be on at this point, because the
                    // flag is checked again.
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
