/*
 * Builds a SplashViewModel from the captured context when a view-model factory invokes it,
 * ignoring the creation extras passed in.
 */
package com.valtavo.fastestvpnservice.screens

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel

internal class SignInSplashViewModelInitializer(private val context: Context): Function1<CreationExtras, SplashViewModel> {

    override fun invoke(extras: CreationExtras): SplashViewModel {
        return SplashViewModel(context)
    }

}
