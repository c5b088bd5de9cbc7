/*
 * Factory for the search list view model that ignores the creation extras. It builds the model
 * from the held context and the package-level server list and splash view models, so those two
 * must already be set.
 */
package com.valtavo.fastestvpnservice.screens

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel

internal class SignInSearchListViewModelInitializer(private val context: Context): Function1<CreationExtras, SearchListViewModel> {

    override fun invoke(extras: CreationExtras): SearchListViewModel {
        return SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash)
    }

}
