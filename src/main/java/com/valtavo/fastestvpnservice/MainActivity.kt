/*
 * Hosts the app's single entry screen. onCreate sets the orientation by device type, asks for the
 * notification permission on Android 13 and above, and records an already granted overlay
 * permission in shared state and preferences. It then registers a connectivity receiver, tags
 * Crashlytics with the signed-in email, and composes the TV or mobile navigation graph under a
 * theme chosen from preferences. The companion object holds process-wide flags and callback slots
 * that other screens read and set. onActivityResult hands file chooser results to a shared
 * callback and checks the overlay permission again, and onDestroy undoes the receiver setup.
 */
package com.valtavo.fastestvpnservice

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.compose.rememberNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valtavo.fastestvpnservice.activities.DockActivity
import com.valtavo.fastestvpnservice.activities.SplashActivity
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.beans.themesList
import com.valtavo.fastestvpnservice.broadcasts.ConnectivityReceiver
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.fragments.LoginFragment
import com.valtavo.fastestvpnservice.fragments.TvHomeFragment
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.CallBacks
import com.valtavo.fastestvpnservice.interfaces.OnBackPressedOnTV
import com.valtavo.fastestvpnservice.interfaces.UpdateServersOnProtocol
import com.valtavo.fastestvpnservice.interfaces.VPNConnectionCallBacks
import com.valtavo.fastestvpnservice.navigation.SetUpNavGraph
import com.valtavo.fastestvpnservice.navigation.SetUpNavGraphTV
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isSwitch
import com.valtavo.fastestvpnservice.screens.helpScreensAll.fileChooserCallback
import com.valtavo.fastestvpnservice.ui.theme.FastestVPNTheme
import com.valtavo.fastestvpnservice.utils.StaticMethods

/**
 * Acts as its own connectivity listener, so the receiver's static listener slot points at the live
 * activity.
 */
open class MainActivity : DockActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy; a different
     * instance could not be unregistered.
     */
    private val connectivityReceiver = ConnectivityReceiver()


    /*================= initialization ==========================*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TV devices are locked to landscape and all others to portrait, before any content is
        // set.
        requestedOrientation =
            if (StaticMethods.isTV(this))
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        val preferenceHelper = BasePreferenceHelper(baseContext)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request entirely.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
            (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
        }

        // When overlay drawing is already allowed, isSwitch is set and the launch state saved
        // before composition, so the first frame shows the switch on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Settings.canDrawOverlays(this@MainActivity)) {
                isSwitch.value = true
                preferenceHelper.saveLaunchState(true)
            }
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // onDestroy clears this slot only if it still points here, so a newer instance that took
        // it over keeps it.
        ConnectivityReceiver.connectivityReceiverListener = this
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        if (preferenceHelper.loggedInState) {
            // Retrieve email or unique user identifier from preferences
            val userDetail = preferenceHelper.user
            // Any null step in the user chain yields null, and Crashlytics is then left without a
            // user id or email key.
            val userEmail = userDetail?.userinfo?.email

            // Set unique tracking identifier in Firebase Crashlytics
            if (userEmail != null) {
                FirebaseCrashlytics.getInstance().setUserId(userEmail)
                FirebaseCrashlytics.getInstance().setCustomKey("email", userEmail)
            }
        }
        setContent {
            val context = LocalContext.current
            // Theme rule: themesList[0] follows the system setting, and any other saved theme is
            // dark only if it equals themesList[2]. For example, a saved themesList[1] gives
            // light. The remembered value holds the system setting from the first composition.
            val theme = preferenceHelper.theme
            val defaultIsDark = isSystemInDarkTheme()
            val isDark = remember { mutableStateOf(defaultIsDark) }
            if (theme == themesList[0]) {
                isDarkTheme.value = isDark.value
            } else {
                isDarkTheme.value = theme == themesList[2]
            }

            // Both branches use the shared isDarkTheme state for FastestVPNTheme and pass this
            // activity to their navigation graph.
            if (StaticMethods.isTV(baseContext)) {
                Log.d("test_platform_android", "TV")

                FastestVPNTheme(
                    isDarkTheme.value
                ) {
                    val navController = rememberNavController()

                    SetUpNavGraphTV(navController, this)
                }
            } else {
                Log.d("test_platform_android", "Mobile")

                FastestVPNTheme(
                    isDarkTheme.value
                ) {
                    // Only the mobile branch colours the status bar, and it does so again on every
                    // recomposition of this block.
                    window.statusBarColor = colorResource(id = R.color.blue_text).toArgb()
                    val navController = rememberNavController()

                    SetUpNavGraph(navController, this)
                }
            }
        }

        // Turns on verbose FragmentManager logging for the whole process.
        FragmentManager.enableDebugLogging(true)
    }

    /**
     * Below API R it sets the legacy fullscreen flag. From R on, it hides only the status bars
     * through the insets controller, and a swipe shows them for a short time. Nothing in this
     * class calls it.
     */
    fun hideSystemUI() {
        // Hides the ugly action bar at the top
        actionBar?.hide()

        // This snippet hides the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    /**
     * Runs for every request code. Code 0 delivers null to the file chooser, which means
     * cancelled. Any other code delivers the returned URI as a one-element array, or null when
     * there is no data. The callback is then cleared so a single chooser never receives two
     * results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            fileChooserCallback?.onReceiveValue(null)
        } else {
            fileChooserCallback?.onReceiveValue(
                data?.dataString?.let {
                    arrayOf(
                        Uri.parse(
                            it
                        )
                    )
                }
            )
        }
        fileChooserCallback = null

        // Returning from the overlay settings screen repeats the onCreate check, so a permission
        // granted there turns the switch on.
        if (requestCode == SCREEN_OVERLAY) {
            val preferenceHelper = BasePreferenceHelper(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Settings.canDrawOverlays(this)) {
                    isSwitch.value = true
                    preferenceHelper.saveLaunchState(true)
                }
            }
        }
    }

    override fun getContainerId(): Int {
        return R.id.mainFrameLayout
    }

    override fun onResume() {
        super.onResume()

        // Resets the flag on every resume, so an internet toast may show again after the screen
        // comes back.
        isShowInternetToast = true
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
        // Identity comparison, so another activity's registration is not removed.
        if (ConnectivityReceiver.connectivityReceiverListener === this) ConnectivityReceiver.connectivityReceiverListener = null
        val preferenceHelper = BasePreferenceHelper(baseContext)
        // The saved server object survives destruction only on TV.
        if (!StaticMethods.isTV(this))
            preferenceHelper.clearServerObject()
        Log.d("test_conn_ser_obj", "onDestroy() called");

    }

    /**
     * Static members live as long as the class is loaded and are shared by every MainActivity
     * instance and by any caller.
     */
    companion object {

        var isAutoEnabled = false

        var isSelectedServersShown = false
        /**
         * Request code matched in onActivityResult to recognise the return from the overlay
         * permission screen.
         */
        val SCREEN_OVERLAY = 12345
        var callBacks: CallBacks? = null
        var isSnrNotify = false
        var updateServersOnProtocol: UpdateServersOnProtocol? = null
        var vpnConnectionCallBacks: VPNConnectionCallBacks? = null
        var onBackPressedOnTV: OnBackPressedOnTV? = null
        var isWGDown = true
        var isStopSubscriptionNavigation = true
        var isShowInternetToast = true
    }

    /**
     * Only logs. The isConnected value is ignored, so connectivity changes have no effect here.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        Log.d("chk_internet", "chk_internet_connectivity onFailure")
    }

    /**
     * Builds an explicit intent that targets MainActivity.
     */
    fun getCallingIntent(context: Context?): Intent {
        return Intent(context, MainActivity::class.java)
    }

    /**
     * The login key pushes LoginFragment onto the back stack. The home key starts SplashActivity
     * on TV and pushes TvHomeFragment elsewhere. The help key and any unmatched key do nothing.
     */
    fun initFragment(key: String) {
        Log.d("test_nav_tv", "initFragment() => $key")
        if (key == AppEnum.LOGIN_SCREEN.key) {
            fragmentNavigator.replaceFragmentWithBackStack(
                LoginFragment.newInstance()
            )
        } else if (key == AppEnum.HOME_SCREEN.key) {
            if (StaticMethods.isTV(this)) {
                Log.d("test_nav_tv", "isTV =>")

                startActivity(Intent(this, SplashActivity::class.java))

            } else {
                fragmentNavigator.replaceFragmentWithBackStack(
                    TvHomeFragment.newInstance()
                )
            }

        } else if (key == AppEnum.HELP_SCREEN.key) {
        }
    }


}
