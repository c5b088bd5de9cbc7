/*
 * Builds a composable that places the launch dialog in the given column, wiring its dismiss
 * callback to clear the shared visibility flag.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Shows the launch dialog inside the given column scope.
 */
internal fun SettingsLaunchDialogContent(
    scope: ColumnScope,
    showLaunchDialog: MutableState<Boolean>,
    context: Context,
    activity: ComponentActivity,
): @Composable () -> Unit = {
    val onDismiss: () -> Unit = remember(showLaunchDialog) {
        // Keyed on the state so recompositions reuse one callback rather than creating a new one
        // each time.
        SettingsLaunchDialogCloseAction(showLaunchDialog)
    }
    scope.LaunchDialog(
        onDismiss,
        context,
        activity,
    )
}
