package com.valtavo.fastestvpnservice.screensTV

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SettingsScreenTVAddRowSettingsSmartTVClosure10x1x1x1x3(private val scope: CoroutineScope) : (String) -> Unit {
    override fun invoke(it: String) {
        scope.launch(block = SettingsScreenTVAddRowSettingsSmartTVClosure10x1x1x1x3x1())
    }
}
