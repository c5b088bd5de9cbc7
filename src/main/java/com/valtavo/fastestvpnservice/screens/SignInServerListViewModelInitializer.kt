package com.valtavo.fastestvpnservice.screens

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import kotlin.jvm.internal.Lambda

internal class SignInServerListViewModelInitializer(private val context: Context): Lambda<ServerListViewModel>(1) , Function1<CreationExtras, ServerListViewModel> {

    override fun invoke(extras: CreationExtras): ServerListViewModel {
        return ServerListViewModel(context)
    }

}
