/*
 * Holds a Wi-Fi name with an isAdded flag; the preference helper stores lists of these.
 */
package com.valtavo.fastestvpnservice.beans

data class AutoConnectModel(
    val wifiName: String,
    val isAdded: Boolean
)
