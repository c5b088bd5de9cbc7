/*
 * Payload whose property names match snake_case JSON keys, so Gson maps them without annotations;
 * every field is nullable.
 */
package com.valtavo.fastestvpnservice.beans

data class UserResponse(
    val token: String? = null,
    val userinfo: UserInfo? = null,
    val wireguard: WireGuard? = null,
    val product: Product? = null,
    val enabled_protocols: ArrayList<String>? = null,
    val available_protocols: ArrayList<String>? = null,
    val servers: ArrayList<ServerData>? = null
)
