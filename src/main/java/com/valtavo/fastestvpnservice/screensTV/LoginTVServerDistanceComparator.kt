/*
 * Sorts servers by distance for list ordering.
 */
package com.valtavo.fastestvpnservice.screensTV

import com.valtavo.fastestvpnservice.beans.Server
import java.util.Comparator

/**
 * Orders servers by their distance.
 */
class LoginTVServerDistanceComparator : Comparator<Server> {
    /**
     * Ascending: a smaller distance sorts first, so 120 comes before 480.
     */
    override fun compare(a: Server, b: Server): Int = compareValues(a.distance, b.distance)
}
