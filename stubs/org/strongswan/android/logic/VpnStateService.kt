// Stand-in for org.strongswan.android.logic.VpnStateService (strongSwan for Android), as one object
// instead of a bound service: connecting marks the profile connected (no networking), disconnecting
// ends it, and listeners hear each change on the main thread.
package org.strongswan.android.logic

import android.os.Handler
import android.os.Looper
import org.strongswan.android.data.VpnProfile

object VpnStateService {

    enum class State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    fun interface VpnStateListener {
        fun stateChanged()
    }

    private val main = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<VpnStateListener>()

    @JvmStatic
    var state = State.DISABLED
        private set

    @JvmStatic
    var profile: VpnProfile? = null
        private set

    @JvmStatic
    fun registerListener(listener: VpnStateListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregisterListener(listener: VpnStateListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun connect(profile: VpnProfile) {
        this.profile = profile
        change(State.CONNECTING)
        // Always ends in CONNECTED and reports no error, unlike strongSwan, where connecting can
        // fail.
        change(State.CONNECTED)
    }

    @JvmStatic
    fun disconnect() {
        profile = null
        change(State.DISCONNECTING)
        change(State.DISABLED)
    }

    private fun change(newState: State) {
        main.post {
            state = newState
            listeners.toList().forEach { it.stateChanged() }
        }
    }
}
