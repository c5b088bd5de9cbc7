/*
 * Pairs a Server with an isFound flag.
 */
package com.valtavo.fastestvpnservice.beans

data class ServerProtocol(
    val server: Server,
    val isFound: Boolean
)
