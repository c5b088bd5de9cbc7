/*
 * Id, name and package of an app, kept as the TV enable list in preferences.
 */
package com.valtavo.fastestvpnservice.beans

data class TvEnableApps(
    val appId: Int,
    val appNames: String,
    val appPackageName: String
)
