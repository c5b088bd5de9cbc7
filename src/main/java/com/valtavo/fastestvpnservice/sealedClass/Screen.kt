/*
 * Route strings for the phone navigation graph, one singleton per screen, so navigation code
 * refers to typed objects instead of repeating raw strings.
 */
package com.valtavo.fastestvpnservice.sealedClass

sealed class Screen(val route: String) {
    object Splash : Screen("splash_screen")
    object Started : Screen("started_screen")
    object Login : Screen("login_screen")
    object SignUp : Screen("sign_up_screen")
    object ForgotPassword : Screen("forgot_password_screen")
    object BottomBarMainScreen : Screen("bottom_bar_main_screen")
    object TermsAndConditions : Screen("terms_and_conditions_screen")
    object Subscription : Screen("subscription_screen") {
        /**
         * Mutable state on a singleton: a value set anywhere is seen by every reader and kept
         * until the process ends, not tied to any back-stack entry.
         */
        var isTrue: Boolean = false
    }
    object FavoriteServers : Screen("favorite_servers_screen")
    object ChangePassword : Screen("change_password_screen")
    object Notifications : Screen("notifications_screen")
    object SplitTunneling : Screen("split_tunneling_screen")
    object AutoConnect : Screen("auto_connect_screen")
    object ServerList : Screen("server_list_screen")
    object FAQ : Screen("faq_screen")
    object PrivacyPolicy : Screen("privacy_policy_screen")
    object About : Screen("about_screen")
    object CustomerSupport : Screen("customer_support_screen")
    object EmailUs : Screen("email_us_screen")
}
