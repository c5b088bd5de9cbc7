/*
 * Notification record whose fields default to empty strings rather than null.
 */
package com.valtavo.fastestvpnservice.beans

data class Notification(
    val title: String = "",
    val html: String = "",
    val date: String = ""
)
