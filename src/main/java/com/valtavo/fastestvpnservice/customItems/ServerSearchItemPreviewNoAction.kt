/*
 * No-op callback: invoke returns Unit directly and touches no state.
 */
package com.valtavo.fastestvpnservice.customItems

internal object ServerSearchItemPreviewNoAction : () -> Unit {
    override fun invoke() = Unit
}
