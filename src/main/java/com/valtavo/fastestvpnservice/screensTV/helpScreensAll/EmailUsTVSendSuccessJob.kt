/*
 * Coroutine body for a successful send response, which reports the result and then leaves the
 * screen.
 */
package com.valtavo.fastestvpnservice.screensTV.helpScreensAll

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import com.valtavo.fastestvpnservice.beans.DataResponse

import kotlinx.coroutines.CoroutineScope

import java.util.Objects

// Shows the response message, if any, then pops two entries off the back stack.
internal class EmailUsTVSendSuccessJob(
    private val data: DataResponse<Objects>,
    private val navHostController: NavHostController,
    private val snackBarState: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so navigation waits
        // for it. A null message navigates at once.
        data.message?.let { snackBarState.showSnackbar(it) }
        // Each pop removes the top destination. If nothing can be popped, popBackStack returns
        // false and changes nothing.
        navHostController.popBackStack()
        navHostController.popBackStack()
    }
}
