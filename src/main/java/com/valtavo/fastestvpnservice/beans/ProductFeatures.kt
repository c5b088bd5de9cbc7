/*
 * Named group of Features, cached as a JSON list by the preference helper.
 */
package com.valtavo.fastestvpnservice.beans

data class ProductFeatures(
    val identifier: String? = null,
    val title: String? = null,
    val features: ArrayList<Features>? = null
)
