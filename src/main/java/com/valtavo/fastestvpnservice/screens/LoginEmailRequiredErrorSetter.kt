package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class LoginEmailRequiredErrorSetter(private val showErrorEmail: MutableState<Boolean>): Lambda<Unit>(1) , Function1<Boolean, Unit> {

    override fun invoke(isError: Boolean) {
        showErrorEmail.value = isError
    }

}
