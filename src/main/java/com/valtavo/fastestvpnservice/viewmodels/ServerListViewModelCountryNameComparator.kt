/*
 * Orders servers by country name via compareValues, so a null country sorts ahead of named ones.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server

class ServerListViewModelCountryNameComparator : Comparator<Server> {
    override fun compare(first: Server, second: Server): Int {
        return compareValues(first.country, second.country)
    }
}
