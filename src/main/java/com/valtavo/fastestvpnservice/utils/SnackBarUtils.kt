/*
 * Shows a Material Snackbar with black message text on a fixed background color.
 */
package com.valtavo.fastestvpnservice.utils

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object SnackBarUtils {

    fun showSnackBar(rootView: View?, text: String?, duration: Int) {
        // Both arguments are force-unwrapped, so a null view or null text throws before anything
        // is shown.
        val snackbar: Snackbar = Snackbar.make(rootView!!, text!!, duration)
        val snackbarView: View = snackbar.view
        // The message view is looked up by the Material library's snackbar_text id, which is why
        // the Material R class is imported.
        val textView: TextView = snackbarView.findViewById(R.id.snackbar_text)
        textView.setTextColor(Color.BLACK)
        snackbarView.setBackgroundColor(Color.parseColor("#FDB900"))
        snackbar.show()
    }

}
