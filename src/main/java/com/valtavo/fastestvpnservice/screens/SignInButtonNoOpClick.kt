package com.valtavo.fastestvpnservice.screens

import kotlin.jvm.internal.Lambda

internal object SignInButtonNoOpClick: Lambda<Unit>(0) , Function0<Unit> {
    // no-op default handler
    override fun invoke() {
    }
}
