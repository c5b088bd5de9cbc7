package com.valtavo.fastestvpnservice.screensTV

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SettingsScreenTVAddRowSettingsSmartTVClosure10x1x1x1x4(private val scope: CoroutineScope) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        scope.launch(block = SettingsScreenTVAddRowSettingsSmartTVClosure10x1x1x1x4x1(it))
    }
}
