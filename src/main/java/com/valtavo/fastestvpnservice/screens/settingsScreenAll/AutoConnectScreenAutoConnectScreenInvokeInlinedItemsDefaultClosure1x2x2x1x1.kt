package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import com.valtavo.fastestvpnservice.beans.AutoConnectModel

object AutoConnectScreenAutoConnectScreenInvokeInlinedItemsDefaultClosure1x2x2x1x1 : Function1<AutoConnectModel, Nothing?> {
    override fun invoke(item: AutoConnectModel): Nothing? = null
}
