/*
 * Draws the back-arrow icon of the split-tunnelling screen as a composable body that takes the
 * composer and its change flags. When it cannot skip, it shows the icon inside a trace section
 * that is opened only while tracing is active. Otherwise it jumps to the end of its group.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R
import kotlin.jvm.functions.Function2

internal object SplitTunnelingBackArrowIcon : @Composable (Composer, Int) -> Unit {

	@Composable
	override fun invoke(composer: Composer, changed: Int) {
		// Skip recomposition when the inputs are unchanged and the composer allows skipping
		if (changed and 0xb != 2 || !composer.skipping) {
			if (isTraceInProgress()) {
				traceEventStart(
					1229404881,
					changed,
					-1,
					"com.valtavo.fastestvpnservice.screens.settingsScreenAll.ComposableSingletons\$SplitTunnelingKt.lambda-2.<anonymous> (SplitTunneling.kt:374)"
				)
			}
			// The drawable is sized to 18 by 12 dp and tinted with the current MaterialTheme
			// primary colour, which replaces its own colours. Accessibility services read the
			// contentDescription.
			Icon(
				painter = painterResource(R.drawable.backarrow3x),
				contentDescription = "Arrow-Back",
				modifier = Modifier
					.size(width = 18.dp, height = 12.dp),
				tint = MaterialTheme.colorScheme.primary
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else composer.skipToGroupEnd()
	}
}
