// Stand-in for com.wireguard.android.backend.Tunnel (WireGuard Android library): a named tunnel that is
// told when its state changes.
package com.wireguard.android.backend

interface Tunnel {

    enum class State { DOWN, TOGGLE, UP }

    fun getName(): String

    fun onStateChange(newState: State)
}
