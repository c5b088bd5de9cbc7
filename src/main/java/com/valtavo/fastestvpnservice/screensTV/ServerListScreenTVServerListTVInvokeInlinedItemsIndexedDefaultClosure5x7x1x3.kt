package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.customItems.ServerItemTV

import kotlin.jvm.functions.Function4

class ServerListScreenTVServerListTVInvokeInlinedItemsIndexedDefaultClosure5x7x1x3(
    private val items: List<Server>,
    private val navHostController: NavHostController,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C183@8439L26:LazyDsl.kt#428nma")
        var dirty = changed
        if ((changed and 14) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 112) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }

        // Recompose unless every argument is unchanged and the composer allows skipping
        if ((dirty and 731) != 146 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                -1091073711,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)"
            )
            val item =  items[index]
            ServerItemTV(item, navHostController,item.ping ,composer,
                Server.`$stable` or 64 or ((((dirty and 112) or (dirty and 14)) shr 6) and 14),
                0
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
