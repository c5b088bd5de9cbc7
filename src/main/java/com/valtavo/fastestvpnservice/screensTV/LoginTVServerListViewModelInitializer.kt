/*
 * A view model factory lambda that builds a ServerListViewModel from the Context captured at
 * construction.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel

internal class LoginTVServerListViewModelInitializer(private val context: Context):(CreationExtras) -> ServerListViewModel{
    override fun invoke(extras: CreationExtras): ServerListViewModel {
        return ServerListViewModel(context)
    }
}
