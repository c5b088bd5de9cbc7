/*
 * Product record nested in UserResponse; every field is nullable and null by default.
 */
package com.valtavo.fastestvpnservice.beans

data class Product(
    val identifier: String? = null,
    val productName: String? = null,
    val status: String? = null
)
