package com.valtavo.fastestvpnservice.screens

import com.valtavo.fastestvpnservice.beans.Server
import kotlin.comparisons.compareValues

class SignUpScreenSignUpButtonInvokeLambdaLambdaInlinedSortedByClosure2x15x14x1<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int = compareValues(
        (first as Server).distance, (second as Server).distance
    )
}
