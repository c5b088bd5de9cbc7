/*
 * Orders servers by ascending distance using compareValues. Equal distances compare as zero, so a
 * stable sort keeps their order.
 */
package com.valtavo.fastestvpnservice.screens

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.comparisons.compareValues

class SignUpServerDistanceComparator : Comparator<Server> {
    override fun compare(first: Server, second: Server): Int = compareValues(
        first.distance, second.distance
    )
}
