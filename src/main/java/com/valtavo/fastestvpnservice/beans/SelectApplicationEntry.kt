/*
 * Wraps an installed app for a selection list. Its label and icon are loaded once from the
 * PackageManager at construction, and its selection lives in a Compose MutableState. Entries sort
 * by label, ignoring case, and print as that label.
 */
package com.valtavo.fastestvpnservice.beans

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SelectApplicationEntry(pm: PackageManager, val info: ApplicationInfo, selected: Boolean) :
    Comparable<SelectApplicationEntry> {
    private val label: String = info.loadLabel(pm).toString()
    val icon: Drawable? = info.loadIcon(pm)
    /**
     * Kotlin names this property's setter setSelected, so the alias below renames its own setter
     * to avoid a clashing JVM signature.
     */
    var isSelected: MutableState<Boolean> = mutableStateOf(selected)

    // Same state as isSelected
    @set:JvmName("setSelectedState")
    var selected: MutableState<Boolean>
        get() = isSelected
        set(value) {
            // Assigning swaps the whole state object, so composables still holding the old one
            // stop seeing later changes.
            isSelected = value
        }

    override fun compareTo(other: SelectApplicationEntry): Int {
        // Because case is ignored, "apple" sorts before "Banner".
        return label.compareTo(other.label, ignoreCase = true)
    }

    override fun toString(): String {
        return label
    }
}
