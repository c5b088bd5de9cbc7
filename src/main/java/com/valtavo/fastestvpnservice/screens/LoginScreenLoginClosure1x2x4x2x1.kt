package com.valtavo.fastestvpnservice.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class LoginScreenLoginClosure1x2x4x2x1(private val showErrorPass1: MutableState<Boolean>): Lambda<Unit>(1) , Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        showErrorPass1.value = it
    }

}
