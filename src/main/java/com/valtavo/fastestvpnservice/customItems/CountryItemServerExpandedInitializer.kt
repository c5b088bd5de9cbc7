package com.valtavo.fastestvpnservice.customItems

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Создаёт начальное состояние раскрытия серверов в [CountryItem]: свёрнуто.
 */
internal object CountryItemServerExpandedInitializer : () -> MutableState<Boolean> {
    /**
     * Each call makes a fresh state, so every country row starts collapsed on its own.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
