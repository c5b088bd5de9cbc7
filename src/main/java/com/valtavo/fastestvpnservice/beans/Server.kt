/*
 * Mutable server record used both by Gson and by the sample list. When they are not given, enable,
 * ping, totalServers and enableServers default to 1, 0, 1 and 1, isFavourited to false, and the
 * rest to null.
 */
package com.valtavo.fastestvpnservice.beans

class Server(
    var id: Int? = null,
    var server_name: String? = null,
    var name: String? = null,
    var country: String? = null,
    var city: String? = null,
    var iso: String? = null,
    var ip: String? = null,
    var protocol: String? = null,
    var lt: Double? = null,
    var lg: Double? = null,
    var country_sort: Int? = null,
    var connection_count: Int? = null,
    var enable: Int = 1,
    var isFavourited: Boolean? = false,
    var distance: Float? = null,
    var ping: Int = 0,
    var totalServers: Int = 1,
    var enableServers: Int = 1
)
