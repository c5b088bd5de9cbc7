/*
 * Response holding a single nullable token, null by default.
 */
package com.valtavo.fastestvpnservice.beans

data class TokenResponse(
    val token: String? = null
)
