/*
 * Holds two display strings, iconItem and iconName.
 */
package com.valtavo.fastestvpnservice.beans

data class SettingsData(
    val iconItem: String,
    val iconName: String
)
