package com.valtavo.fastestvpnservice.customItems

internal object ServerItemServerSearchItemPreviewClosure : () -> Unit {
    override fun invoke() = Unit
}
