/*
 * Gives every Wi-Fi list item the content type null, so all rows share one type.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import com.valtavo.fastestvpnservice.beans.AutoConnectModel

object AutoConnectWifiDefaultContentType : Function1<AutoConnectModel, Nothing?> {
    override fun invoke(item: AutoConnectModel): Nothing? = null
}
