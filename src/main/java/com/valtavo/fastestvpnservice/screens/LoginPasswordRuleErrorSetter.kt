package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class LoginPasswordRuleErrorSetter(private val showErrorPass2: MutableState<Boolean>): Lambda<Unit>(1) , Function1<Boolean, Unit> {

    override fun invoke(isError: Boolean) {
        showErrorPass2.value = isError
    }

}
