/*
 * Bottom bar tabs with route, title and icon drawable; title is a var and Settings keeps an isTrue
 * flag on its singleton, so both changes last for the whole process.
 */
package com.valtavo.fastestvpnservice.sealedClass

import com.valtavo.fastestvpnservice.R

sealed class BottomBarScreen(val route: String, var title: String, val icon: Int) {
    object Home : BottomBarScreen("home", "Home", R.drawable.home3x)
    object Settings : BottomBarScreen("settings", "Settings", R.drawable.settings3x) {
        var isTrue: Boolean = false
    }
    object Help : BottomBarScreen("help", "Help", R.drawable.help3x)
    object Account : BottomBarScreen("account", "Account", R.drawable.account3x)
}
