/*
 * Removes a lifecycle observer when its Compose effect leaves composition, so the observer stops
 * getting events once the screen is gone.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Helper class for disposing an observer.
 */
class SubscriptionLifecycleObserverDisposer(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
