/*
 * Minimal response holding a status flag, false by default, and an optional message.
 */
package com.valtavo.fastestvpnservice.beans

data class ServerResponse(
    val status: Boolean = false,
    val message: String? = null
)
