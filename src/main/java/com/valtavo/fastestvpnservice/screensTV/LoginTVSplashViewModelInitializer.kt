/*
 * A view model factory lambda that builds a SplashViewModel from the Context captured at
 * construction.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel

internal class LoginTVSplashViewModelInitializer(private val context: Context): (CreationExtras) -> SplashViewModel {

    override fun invoke(extras: CreationExtras): SplashViewModel {
        return SplashViewModel(context)
    }
}
