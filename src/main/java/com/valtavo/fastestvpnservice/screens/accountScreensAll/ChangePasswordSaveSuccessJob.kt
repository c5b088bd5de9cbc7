/*
 * Coroutine job for a successful save. It shows the response message, if any, and then pops back
 * off the change-password screen.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.beans.DataResponse
import java.util.Objects
import kotlinx.coroutines.CoroutineScope

internal class ChangePasswordSaveSuccessJob(
    private val data: DataResponse<Objects>,
    private val navHostController: NavHostController,
    private val snackBarState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        data.message?.let { snackBarState.showSnackbar(it) }
        // showSnackbar suspends until the snackbar is dismissed or times out, so the screen is
        // left only after the message ends. A null message pops at once.
        navHostController.popBackStack()
    }
}
