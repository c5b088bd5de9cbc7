/*
 * Removes a lifecycle observer when its DisposableEffect leaves composition, so the observer does
 * not outlive the composable that added it.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class HomeTVLifecycleObserverDisposer(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
