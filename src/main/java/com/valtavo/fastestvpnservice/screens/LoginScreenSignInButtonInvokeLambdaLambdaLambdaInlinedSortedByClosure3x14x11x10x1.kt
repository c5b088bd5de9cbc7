package com.valtavo.fastestvpnservice.screens

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.comparisons.compareValues

// orders servers by ascending distance
class LoginScreenSignInButtonInvokeLambdaLambdaLambdaInlinedSortedByClosure3x14x11x10x1<T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Server).distance, (b as Server).distance)
    }

}
