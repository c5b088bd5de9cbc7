package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class LoginPasswordRequiredErrorSetter(private val showErrorPass1: MutableState<Boolean>): Lambda<Unit>(1) , Function1<Boolean, Unit> {

    override fun invoke(isError: Boolean) {
        showErrorPass1.value = isError
    }

}
