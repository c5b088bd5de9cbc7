package com.valtavo.fastestvpnservice.screensTV

internal object HomeScreenTVShowProtocolDialogTVClosure : Function0<Unit> {
    override fun invoke() {
        isProtocolDialog.value = false
    }
}
