/*
 * Single callback with no arguments; the implementer decides what the server update does.
 */
package com.valtavo.fastestvpnservice.interfaces

interface UpdateServersOnProtocol {
    fun updateServersOnCallback()
}
