/*
 * Reports a TV device by masking the UI mode type from the current configuration and comparing it
 * with the television type.
 */
package com.valtavo.fastestvpnservice.utils

import android.content.Context
import android.content.res.Configuration

object StaticMethods {
    fun isTV(context: Context): Boolean {
        val uiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        return uiMode == Configuration.UI_MODE_TYPE_TELEVISION
    }
}
