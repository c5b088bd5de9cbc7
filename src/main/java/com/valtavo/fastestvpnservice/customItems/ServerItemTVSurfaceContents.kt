/*
 * Holds three shared composable bodies, each created once through composableLambdaInstance with
 * its own key and cast to the plain two-argument function type. None draws anything; each call
 * either skips its group or brackets an empty body with trace start and end events.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Единственные экземпляры компонуемых лямбд, используемых в [ServerItemTV].
 */
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object ServerItemTVSurfaceContents {
    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var serverItemTVSpacerContent =
        composableLambdaInstance(-105228354, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // Runs unless both skip conditions hold; e.g. changed = 1 gives 1 and 11 = 1,
                // which is not 2, so the trace branch runs.
                if (isTraceInProgress()) {
                    traceEventStart(-105228354, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$ServerItemTVKt.lambda-1.<anonymous> (ServerItemTV.kt:233)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached only when the masked value is 2 and skipping is on, e.g. changed = 2 or
                // changed = 6.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Пустая компонуемая лямбда: кроме трассировки ничего не делает.
     */
    @Suppress("PropertyName")
    internal var searchServerItemTVDividerContent =
        composableLambdaInstance(1183654290, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // The second body repeats the rule; its key and trace name are its only
                // differences.
                if (isTraceInProgress()) {
                    traceEventStart(1183654290, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$ServerItemTVKt.lambda-2.<anonymous> (ServerItemTV.kt:380)")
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
    internal var favoriteServerItemTVDividerContent =
        composableLambdaInstance(-595272034, false) { composer: Composer, changed: Int ->
            if (changed and 0x0000000b != 2 || !composer.skipping) {
                // Third body with the same logic; each of the three has to be edited separately.
                if (isTraceInProgress()) {
                    traceEventStart(-595272034, changed, -1, "com.valtavo.fastestvpnservice.customItems.ComposableSingletons\$ServerItemTVKt.lambda-3.<anonymous> (ServerItemTV.kt:567)")
                }
                // The end event is guarded by a fresh tracing check rather than by the earlier
                // one.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
