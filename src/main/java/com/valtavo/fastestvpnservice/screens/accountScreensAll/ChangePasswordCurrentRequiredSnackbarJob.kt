/*
 * Coroutine job that shows a snackbar with the current_pass string followed by " is required".
 * showSnackbar suspends until the snackbar is dismissed or times out.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.valtavo.fastestvpnservice.R
import kotlinx.coroutines.CoroutineScope

internal class ChangePasswordCurrentRequiredSnackbarJob(
    private val snackBarStateRed: SnackbarHostState,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        snackBarStateRed.showSnackbar(context.getString(R.string.current_pass) + " is required")
    }
}
