/*
 * Orders servers by distance, smallest first, using compareValues, which places null before any
 * value.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server

class ServerListViewModelDistanceComparator : Comparator<Server> {
    override fun compare(first: Server, second: Server): Int {
        return compareValues(first.distance, second.distance)
    }
}
