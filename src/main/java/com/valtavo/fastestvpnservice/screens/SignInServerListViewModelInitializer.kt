/*
 * Builds a ServerListViewModel from the captured context when a view-model factory invokes it. The
 * creation extras it receives are ignored.
 */
package com.valtavo.fastestvpnservice.screens

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel

internal class SignInServerListViewModelInitializer(private val context: Context): Function1<CreationExtras, ServerListViewModel> {

    override fun invoke(extras: CreationExtras): ServerListViewModel {
        return ServerListViewModel(context)
    }

}
