/*
 * A named group of servers as carried in UserResponse.
 */
package com.valtavo.fastestvpnservice.beans

data class ServerData(
    val name: String? = null,
    val servers: ArrayList<Server>? = null
)
