/*
 * Runs after a successful send; showSnackbar suspends until the snackbar is dismissed, so
 * navigation waits for it.
 */
package com.valtavo.fastestvpnservice.screens.helpScreensAll

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.beans.DataResponse
import kotlinx.coroutines.CoroutineScope
import java.util.Objects

// Shows the response message, then leaves the screen by popping two entries.
internal class EmailUsSendSuccessJob(
    private val data: DataResponse<Objects>,
    private val navHostController: NavHostController,
    private val snackBarState: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        data.message?.let {
            snackBarState.showSnackbar(it)
        }
        // Each call removes the top entry; with a null message no snackbar is shown and both pops
        // happen at once.
        navHostController.popBackStack()
        navHostController.popBackStack()
    }
}
