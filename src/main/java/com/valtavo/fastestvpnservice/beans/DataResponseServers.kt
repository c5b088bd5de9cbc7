/*
 * Generic response wrapper with a status flag, an optional message and an optional payload of type
 * T.
 */
package com.valtavo.fastestvpnservice.beans

data class DataResponseServers<T>(
    val status: Boolean = false,
    val message: String? = null,
    val data: T? = null
)
