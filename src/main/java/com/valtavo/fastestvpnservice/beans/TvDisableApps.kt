/*
 * Id, name and package of an app, kept as the TV disable list in preferences.
 */
package com.valtavo.fastestvpnservice.beans

data class TvDisableApps(
    val appId: Int,
    val appNames: String,
    val appPackageName: String
)
