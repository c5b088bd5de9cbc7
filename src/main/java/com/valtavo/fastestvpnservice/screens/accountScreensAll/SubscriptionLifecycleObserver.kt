package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [LifecycleEventObserver] that forwards the calls to the latest registered [eventHandler] lambda.
 */
internal class SubscriptionLifecycleObserver(
    private val eventHandler: State<(LifecycleOwner, Lifecycle.Event) -> Unit>
) : LifecycleEventObserver {
    /**
     * Reads eventHandler.value on every event, so a handler swapped after registration takes
     * effect without re-adding this observer.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        eventHandler.value.invoke(owner, event)
    }
}
