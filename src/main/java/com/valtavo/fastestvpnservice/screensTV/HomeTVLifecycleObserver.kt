/*
 * Passes each lifecycle event to the handler currently held in a Compose State, so a handler
 * swapped in later is used without re-registering the observer.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class HomeTVLifecycleObserver(private val eventHandler: State<(LifecycleOwner, Lifecycle.Event) -> Unit>) :
    LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        eventHandler.value(owner, event)
    }
}
