/*
 * Supplies a parameterless composable body that is called with the composer and its change flags.
 * When it cannot skip, it only opens and then closes a trace section, and only while tracing is
 * active. Otherwise it jumps to the end of its group.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal object SplitTunnelingDividerContent : Function2<Composer, Int, Unit> {

	override fun invoke(composer: Composer, `$changed`: Int) {
		// Skip recomposition when the inputs are unchanged and the composer allows skipping
		if (`$changed` and 0xb != 2 || !composer.skipping) {
			if (isTraceInProgress()) {
				traceEventStart(
					1743870010,
					`$changed`,
					-1,
					"com.valtavo.fastestvpnservice.screens.settingsScreenAll.ComposableSingletons\$SplitTunnelingKt.lambda-1.<anonymous> (SplitTunneling.kt:217)"
				)
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else composer.skipToGroupEnd()
	}
}
