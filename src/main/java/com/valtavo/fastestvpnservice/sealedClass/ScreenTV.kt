/*
 * Route strings for the TV navigation graph; each ends in _tv, so none equals a phone route in
 * Screen, for example splash_screen_tv versus splash_screen.
 */
package com.valtavo.fastestvpnservice.sealedClass

sealed class ScreenTV(val route: String) {
    object SplashTV : ScreenTV("splash_screen_tv")
    object LoginTV : ScreenTV("login_screen_tv")
    object BottomBarTV : ScreenTV("bottom_bar_screen_tv")
    object ServerListTV : ScreenTV("server_list_screen_tv")
    object SplitTunnelingTV : ScreenTV("split_tunneling_screen_tv")
    object NotificationTV : ScreenTV("notification_screen_tv")
    object FaqTV : ScreenTV("faq_screen_tv")
    object PrivacyPolicyTV : ScreenTV("privacy_policy_screen_tv")
    object TermsAndConditionsTV : ScreenTV("terms_and_conditions_screen_tv")
    object AboutTV : ScreenTV("about_screen_tv")
    object AnySpecificScreenTV : ScreenTV("any_specific_screen_tv")
    object EmailUs : ScreenTV("email_us_screen_tv")
    object FavoriteTV : ScreenTV("favorite_screen_tv")
}
