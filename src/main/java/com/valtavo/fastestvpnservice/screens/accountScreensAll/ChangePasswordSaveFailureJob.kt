/*
 * Coroutine job for a failed password save. It shows the response message on the red snackbar
 * host, or does nothing when the message is null. It never navigates, so the user stays on the
 * screen.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.material3.SnackbarHostState
import com.valtavo.fastestvpnservice.beans.DataResponse
import java.util.Objects
import kotlinx.coroutines.CoroutineScope

internal class ChangePasswordSaveFailureJob(
    private val data: DataResponse<Objects>,
    private val snackBarStateRed: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        data.message?.let { snackBarStateRed.showSnackbar(it) }
    }
}
