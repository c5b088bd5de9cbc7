/*
 * Shows on snackBarStateRed a snackbar saying the message field is required, built from the
 * localized field label and an appended English phrase; showSnackbar suspends until it is
 * dismissed.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.valtavo.fastestvpnservice.R
import kotlinx.coroutines.CoroutineScope

// Email Us was pressed with an empty message
internal class EmailUsMessageRequiredSnackbarJob(
    private val snackBarStateRed: SnackbarHostState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackBarStateRed.showSnackbar(context.getString(R.string.your_message) + " is required")
    }
}
