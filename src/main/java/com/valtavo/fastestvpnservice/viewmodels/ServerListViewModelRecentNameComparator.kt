/*
 * Orders servers by server_name using compareValues, so a null name sorts before any non-null
 * name.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server

class ServerListViewModelRecentNameComparator : Comparator<Server> {
    override fun compare(first: Server, second: Server): Int {
        return compareValues(first.server_name, second.server_name)
    }
}
