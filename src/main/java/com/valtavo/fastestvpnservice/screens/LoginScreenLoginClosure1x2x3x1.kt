package com.valtavo.fastestvpnservice.screens

internal object LoginScreenLoginClosure1x2x3x1 : () -> Unit {
    override fun invoke() {}
}
