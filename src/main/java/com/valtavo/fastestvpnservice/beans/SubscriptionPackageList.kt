/*
 * Plan entry made of display strings plus a MutableState flag marking it as selected.
 */
package com.valtavo.fastestvpnservice.beans

import androidx.compose.runtime.MutableState

data class SubscriptionPackageList(
    val planType: String,
    val packageDuration: String,
    val desc: String,
    val price: String,
    val isSelected: MutableState<Boolean>
)
