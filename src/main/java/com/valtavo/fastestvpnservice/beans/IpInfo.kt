/*
 * Gson-parsed record in which the JSON keys lat and lon land in latitute and longitude; each field
 * stays null when its key is absent.
 */
package com.valtavo.fastestvpnservice.beans

import com.google.gson.annotations.SerializedName

data class IpInfo(
    val query: String? = null,
    val city: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    @SerializedName("lat")
    val latitute: Double? = null,
    @SerializedName("lon")
    val longitude: Double? = null
)
