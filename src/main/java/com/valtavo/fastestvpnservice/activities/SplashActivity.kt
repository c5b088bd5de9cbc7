/*
 * Launch screen that picks the first screen from the stored user. With no saved user on a TV, it
 * opens LoginActivityTV. With a saved user, it starts a server data request through
 * SplashViewModel and opens HomeActivityTV. In both cases it finishes itself.
 */
package com.valtavo.fastestvpnservice.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.valtavo.fastestvpnservice.MainActivity
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.utils.StaticMethods
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel

class SplashActivity : MainActivity() {
    lateinit var splashViewModel: SplashViewModel
    lateinit var prefHelper: BasePreferenceHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        Log.d("test_nav_tv", "SplashActivity called")

        // Must be created before moveToLogin, which reads the saved user from it.
        prefHelper = BasePreferenceHelper(baseContext)
        splashViewModel = SplashViewModel(this)
        moveToLogin()
    }

    /*If no user is saved, move to the login screen on TV; otherwise go to home*/
    private fun moveToLogin() {
        Log.d("test_nav_tv", "moveToLogin() called")
        if (prefHelper.user == null) {
            Log.d("test_nav_tv", "getUser() null")
            if (StaticMethods.isTV(this)) {
                Log.d("test_nav_tv", "getUser() null : TV")
                startActivity(Intent(this, LoginActivityTV::class.java))
                finish()
            }
        } else {
            Log.d("test_nav_tv", "getUser() =>")
            // The request is only started here; navigation and finish() follow at once without
            // waiting for its result.
            splashViewModel.serverDataApi()
            startActivity(Intent(this, HomeActivityTV::class.java))
            finish()
        }
    }
}
