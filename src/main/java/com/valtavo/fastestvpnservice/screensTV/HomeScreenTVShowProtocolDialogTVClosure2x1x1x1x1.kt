package com.valtavo.fastestvpnservice.screensTV

import android.util.Log

internal object HomeScreenTVShowProtocolDialogTVClosure2x1x1x1x1 : Function0<Unit> {
    override fun invoke() {
        Log.d("ServerCallbacks", "No")
        isProtocolDialog.value = false
    }
}
