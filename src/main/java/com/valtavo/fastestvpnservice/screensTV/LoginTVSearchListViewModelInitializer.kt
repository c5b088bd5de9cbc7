/*
 * Builds a SearchListViewModel from the captured Context and the shared server-list and splash
 * view models kept at package level.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel

internal class LoginTVSearchListViewModelInitializer(private val context: Context): (CreationExtras) -> SearchListViewModel {
    override fun invoke(extras: CreationExtras): SearchListViewModel {
        return SearchListViewModel(context,
            serverListViewModelSplash,
            splashViewModelSplash)
    }
}
