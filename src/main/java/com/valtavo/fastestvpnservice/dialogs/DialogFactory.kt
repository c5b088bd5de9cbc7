/*
 * Builds and shows an AlertDialog with a title, yes and no buttons wired to the given listeners,
 * and a message formatted from the old and new server names in that order.
 */
package com.valtavo.fastestvpnservice.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.valtavo.fastestvpnservice.R

object DialogFactory {

    fun createDialog(
        activity: Activity,
        oldServerName: String?,
        newServerName: String?,
        onYes: DialogInterface.OnClickListener,
        onNo: DialogInterface.OnClickListener
    ): AlertDialog {
        // show() both displays and returns the dialog, so a caller can dismiss it later without
        // calling show again.
        return AlertDialog.Builder(activity)
            .setTitle(R.string.change_server_title)
            .setMessage(activity.getString(R.string.change_server_message, oldServerName, newServerName))
            .setPositiveButton(R.string.yes, onYes)
            .setNegativeButton(R.string.no, onNo)
            .show()
    }
}
