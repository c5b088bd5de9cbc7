/*
 * Nested in UserResponse and holds only an optional email.
 */
package com.valtavo.fastestvpnservice.beans

data class UserInfo(
    val email: String? = null
)
