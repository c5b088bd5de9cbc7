package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavHostController

// Row clicks of HelpTV: each opens its help page
fun openFaq(navHostController: NavHostController) {
    HelpScreenTVHelpTVClosure2x1x2x1(navHostController).invoke()
}

fun openPrivacyPolicy(navHostController: NavHostController) {
    HelpScreenTVHelpTVClosure2x1x2x2(navHostController).invoke()
}

fun openTermsAndConditions(navHostController: NavHostController) {
    HelpScreenTVHelpTVClosure2x1x2x3(navHostController).invoke()
}

fun openAboutFastestVpn(navHostController: NavHostController) {
    HelpScreenTVHelpTVClosure2x1x2x4(navHostController).invoke()
}
