/*
 * Three argument-free hooks, one per connection phase: connecting, connected, disconnected.
 */
package com.valtavo.fastestvpnservice.interfaces

interface VPNConnectionCallBacks {
    fun onVpnConnecting()
    fun onVpnConnected()
    fun onVpnDisconnected()
}
