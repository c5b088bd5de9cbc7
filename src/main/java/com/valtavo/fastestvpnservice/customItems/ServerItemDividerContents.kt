/*
 * Holds four shared composable bodies, each built once with composableLambdaInstance under its own
 * integer key and cast to (Composer, Int) -> Unit; none of them emits UI. All four follow one
 * rule: when (changed and 0xb) is 2 and the composer is skipping, they jump to the group end;
 * otherwise they open and close a trace span while tracing is active.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Единственные экземпляры компонуемых лямбд, используемых в [ServerItem].
 */
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object ServerItemDividerContents {
    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var serverItemDividerContent =
        composableLambdaInstance(-1360623083, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // First body: changed = 0 gives 0 and 11 = 0, which is not 2, so this branch runs
                // even on a skipping composer.
                if (isTraceInProgress()) {
                    // The key matches the composableLambdaInstance argument; the string is the
                    // name recorded for the span.
                    traceEventStart(-1360623083, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$ServerItemKt.lambda-1.<anonymous> (ServerItem.kt:245)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // E.g. changed = 6 gives 6 and 11 = 2 because the mask drops that bit, so with
                // skipping on the group is skipped.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var favoriteServerItemDividerContent =
        composableLambdaInstance(-573415326, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // Second body with the same rule; only its key and trace name differ from the
                // first.
                if (isTraceInProgress()) {
                    traceEventStart(-573415326, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$ServerItemKt.lambda-2.<anonymous> (ServerItem.kt:436)")
                }
                // Tracing is checked again here, so a span is ended only while tracing is still
                // on.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var serverSearchItemDividerContent =
        composableLambdaInstance(917670188, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // Third body: changed = 10 gives 10 and 11 = 10, which is not 2, so the trace
                // branch runs.
                if (isTraceInProgress()) {
                    traceEventStart(917670188, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$ServerItemKt.lambda-3.<anonymous> (ServerItem.kt:639)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var serverSpecificItemDividerContent =
        composableLambdaInstance(-1664145355, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // Fourth body with identical logic; the four bodies share no code, so a change to
                // the skip rule must be made in each.
                if (isTraceInProgress()) {
                    traceEventStart(-1664145355, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$ServerItemKt.lambda-4.<anonymous> (ServerItem.kt:751)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skip path: no trace events are sent when the group is skipped.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
