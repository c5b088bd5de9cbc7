/*
 * Handles the launch dialog's cancel button by logging the press and then running the close
 * callback.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log

internal class SettingsLaunchDialogCancelClick(
   private val onCancel: () -> Unit
) : Function0<Unit> {

   override fun invoke() {
      Log.d("test_button", "No")
      onCancel()
   }
}
