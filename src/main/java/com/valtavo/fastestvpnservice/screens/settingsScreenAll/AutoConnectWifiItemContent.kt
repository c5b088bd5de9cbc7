/*
 * Draws one row of the auto-connect Wi-Fi list inside a lazy list, looking the model up by index
 * in the shared items list. It records in the change flags whether the scope and the index
 * changed. It skips the row when neither changed and the composer allows skipping. Otherwise it
 * calls AutoConnectWifiItem with the model, the preferences, the current SSID and the shared
 * switch value.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.valtavo.fastestvpnservice.beans.AutoConnectModel
import com.valtavo.fastestvpnservice.customItems.AutoConnectWifiItem
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

// Renders one saved Wi-Fi network row of the auto-connect list.
class AutoConnectWifiItemContent(
    private val items: MutableList<AutoConnectModel>,
    private val basePreferenceHelper: BasePreferenceHelper,
    private val connectedWifiSsid: String?,
    private val context: Context
) : @Composable (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var changed = changed
        // These bits are filled only when the caller left them unset: under mask 14 it adds 4 if
        // the scope changed and 2 if not, and under mask 112 it adds 32 or 16 for the index. For
        // example, with both unchanged, 18 is added.
        if ((changed and 0xe) == 0) changed = changed or if (composer.changed(lazyItemScope)) 4 else 2
        if ((changed and 0x70) == 0) changed = changed or if (composer.changed(index)) 32 else 16
        if ((changed and 0x2db) != 0x92 || !composer.skipping
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // An index outside items throws IndexOutOfBoundsException.
            val autoConnectModel = items[index]
            // A null SSID is passed on as an empty string.
            AutoConnectWifiItem(
                autoConnectModel,
                basePreferenceHelper,
                connectedWifiSsid ?: "",
                context,
                isSwitchMutable.value
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
