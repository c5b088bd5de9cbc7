/*
 * Coroutine body that shows a "Message is required" snackbar on the given host.
 */
package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope

// Email Us was pressed with an empty message
internal class EmailUsTVMessageRequiredSnackbarJob(
    private val snackBarStateRed: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the job lasts
        // that long.
        snackBarStateRed.showSnackbar("Message is required")
    }
}
