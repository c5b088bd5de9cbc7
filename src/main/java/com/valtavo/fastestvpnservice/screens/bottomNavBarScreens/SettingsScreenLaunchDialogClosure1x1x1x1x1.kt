package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log

internal class SettingsScreenLaunchDialogClosure1x1x1x1x1(
   private val onCancel: () -> Unit
) : Function0<Unit> {

   override fun invoke() {
      Log.d("test_button", "No")
      onCancel()
   }
}
