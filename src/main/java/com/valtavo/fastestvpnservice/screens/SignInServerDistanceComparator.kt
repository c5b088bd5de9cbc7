/*
 * Compares two servers by their distance field through compareValues, so sorting with it puts
 * nearer servers first.
 */
package com.valtavo.fastestvpnservice.screens

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.comparisons.compareValues

// orders servers by ascending distance
class SignInServerDistanceComparator: Comparator<Server> {
    override fun compare(a: Server, b: Server): Int {
        return compareValues(a.distance, b.distance)
    }

}
