/*
 * Coroutine body that shows one snackbar: the localized delete-account label followed by fixed
 * English text.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.valtavo.fastestvpnservice.R
import kotlinx.coroutines.CoroutineScope

// Tells the user that the delete account call failed
internal class AccountDeleteFailedSnackbarJob(
    private val snackBarState: SnackbarHostState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the job stays
        // active that long.
        snackBarState.showSnackbar("${context.getString(R.string.delete_account)} failed, please try again")
    }
}
