package com.valtavo.fastestvpnservice.screensTV

import android.content.Context
import androidx.compose.material3.SnackbarHostState

import com.valtavo.fastestvpnservice.R

import kotlinx.coroutines.CoroutineScope

// Tells a free account that it has no subscription for these servers
internal class ServerListTVNotSubscribedSnackbarJob(
    private val snackBarHostState: SnackbarHostState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    /**
     * showSnackbar suspends until the snackbar is dismissed or times out, so the job lasts until
     * then. scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        snackBarHostState.showSnackbar(context.getString(R.string.account_not_subscribed))
    }
}
