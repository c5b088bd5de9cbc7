package com.valtavo.fastestvpnservice.screens

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel

internal class SignUpScreenSignUpButtonClosure2x2x5(private val context: Context) :
    Function1<CreationExtras, SearchListViewModel> {
    override fun invoke(extras: CreationExtras) =
        SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash)
}
