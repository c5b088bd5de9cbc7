/*
 * Callback contract; implementers react to server, protocol and status events, and none of the
 * callbacks returns a value.
 */
package com.valtavo.fastestvpnservice.interfaces

import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server

interface CallBacks {
    fun onServerSelected(server: Server)
    fun onChangeProtocol(protocol: Protocol)
    fun onGetIp()
    fun onServerNotResponding()
}
