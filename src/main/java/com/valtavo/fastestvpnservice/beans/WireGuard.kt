/*
 * WireGuard fields from UserResponse, which the preference helper can also store on their own.
 */
package com.valtavo.fastestvpnservice.beans

data class WireGuard(
    val ip: String? = null,
    val key: String? = null,
    val public_key: String? = null
)
