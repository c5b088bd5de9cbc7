/*
 * Orders servers by connection_count ascending; compareValues places a null count, if any, before
 * non-null counts.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.valtavo.fastestvpnservice.beans.Server

class ServerListViewModelConnectionCountComparator : Comparator<Server> {
    override fun compare(first: Server, second: Server): Int {
        return compareValues(first.connection_count, second.connection_count)
    }
}
