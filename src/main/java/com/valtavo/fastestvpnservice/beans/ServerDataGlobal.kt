/*
 * Named server group with a non-null server list and an optional countrySort value.
 */
package com.valtavo.fastestvpnservice.beans

data class ServerDataGlobal(
    val name: String?,
    val servers: ArrayList<Server>,
    val countrySort: Int? = null
)
