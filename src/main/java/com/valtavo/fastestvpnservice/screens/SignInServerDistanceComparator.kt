package com.valtavo.fastestvpnservice.screens

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.comparisons.compareValues

// orders servers by ascending distance
class SignInServerDistanceComparator<T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Server).distance, (b as Server).distance)
    }

}
