/*
 * Single feature entry, whose title the subscription feature row shows, or shows blank when it is
 * null.
 */
package com.valtavo.fastestvpnservice.beans

data class Features(
    val title: String? = null
)
