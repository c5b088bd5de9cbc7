/*
 * Coroutine body for a failed send response. If the message is null, no snackbar is shown and the
 * job ends at once.
 */
package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

import androidx.compose.material3.SnackbarHostState

import com.valtavo.fastestvpnservice.beans.DataResponse

import kotlinx.coroutines.CoroutineScope

import java.util.Objects

// Shows the response message, if any.
internal class EmailUsTVSendFailureJob(
    private val data: DataResponse<Objects>,
    private val snackBarStateRed: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until dismissed or timed out, so this job stays active while the
        // message is visible.
        data.message?.let { snackBarStateRed.showSnackbar(it) }
    }
}
