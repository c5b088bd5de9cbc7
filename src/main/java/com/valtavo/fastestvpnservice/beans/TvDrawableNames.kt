package com.valtavo.fastestvpnservice.beans

import android.graphics.drawable.Drawable

/**
 * Same fields as the TV app lists plus a loaded icon Drawable; it is a plain class, not a data
 * class.
 */
class TvDrawableNames(
    val appId: Int,
    val appNames: String,
    val appPackageName: String,
    val appIcons: Drawable
)
