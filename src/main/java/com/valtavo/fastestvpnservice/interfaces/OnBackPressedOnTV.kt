/*
 * Single callback with no arguments and no result, for handling a back press.
 */
package com.valtavo.fastestvpnservice.interfaces

interface OnBackPressedOnTV {
    fun onBackPressedCallback()
}
