package com.valtavo.fastestvpnservice.screens

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.comparisons.compareValues

class SignUpServerDistanceComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int = compareValues(
        (first as Server).distance, (second as Server).distance
    )
}
