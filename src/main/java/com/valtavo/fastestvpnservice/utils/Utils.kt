/*
 * Looks up a drawable whose resource name is the ISO code in lower case, for example "US" becoming
 * "us", and loads it as a flag, either as is or turned grey.
 */
package com.valtavo.fastestvpnservice.utils

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.util.Locale

object Utils {
    fun getDrawable(context: Context, iso: String?): Int {
        // A null or empty code gives 0, the same id getIdentifier returns when nothing matches, so
        // callers need to test only for 0.
        if (iso.isNullOrEmpty()) return 0
        return context.resources.getIdentifier(iso.lowercase(Locale.getDefault()), "drawable", context.packageName)
    }

    fun getCountryFlag(context: Context, iso: String): Drawable? {
        val id = getDrawable(context, iso)
        if (id == 0) return null
        return ContextCompat.getDrawable(context, id)
    }

    fun getCountryFlagGray(context: Context, iso: String): Drawable? {
        // mutate() gives this drawable its own state, so the grey filter does not reach other
        // places showing the same flag.
        val drawable = getCountryFlag(context, iso)?.mutate() ?: return null
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        drawable.colorFilter = ColorMatrixColorFilter(matrix)
        return drawable
    }
}
