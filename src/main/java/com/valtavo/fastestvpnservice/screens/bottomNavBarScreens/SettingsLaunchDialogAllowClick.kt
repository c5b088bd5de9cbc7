/*
 * Handles the launch dialog's Allow button: it may send the user to the system overlay permission
 * screen, then always closes the dialog through the given callback.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import com.valtavo.fastestvpnservice.MainActivity

internal class SettingsLaunchDialogAllowClick(
    private val context: Context,
    private val activity: ComponentActivity,
    private val onCancel: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        Log.d("test_button", "Logout Yes")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(context)) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                // The package URI points the settings screen at this app, and the request code
                // lets the activity recognise the result.
                intent.data = Uri.parse("package:${activity.packageName}")
                activity.startActivityForResult(intent, MainActivity.SCREEN_OVERLAY)
            }
        }
        onCancel()
    }
}
