/*
 * Language entry whose identifier is the value the preference helper stores; title and subTitle
 * are display names.
 */
package com.valtavo.fastestvpnservice.beans

data class Language(
    val identifier: String,
    val title: String,
    val subTitle: String
)
