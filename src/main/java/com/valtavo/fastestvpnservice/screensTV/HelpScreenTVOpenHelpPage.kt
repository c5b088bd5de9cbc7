/*
 * Each function builds the matching click handler for the given controller and runs it at once, so
 * a call navigates straight to that help page.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.navigation.NavHostController

// Row clicks of HelpTV: each opens its help page
fun openFaq(navHostController: NavHostController) {
    HelpTVFaqClick(navHostController).invoke()
}

fun openPrivacyPolicy(navHostController: NavHostController) {
    HelpTVPrivacyPolicyClick(navHostController).invoke()
}

fun openTermsAndConditions(navHostController: NavHostController) {
    HelpTVTermsAndConditionsClick(navHostController).invoke()
}

fun openAboutFastestVpn(navHostController: NavHostController) {
    HelpTVAboutClick(navHostController).invoke()
}
