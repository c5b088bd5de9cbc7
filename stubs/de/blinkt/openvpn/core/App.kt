// Stand-in for de.blinkt.openvpn.core.App, the Application class of the app's OpenVPN module (a fork of
// ics-openvpn): the process-wide VPN values that the app's code keeps here.
package de.blinkt.openvpn.core

import android.app.Application
import android.content.Context
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        @JvmField
        var connection_status = 0

        @JvmField
        var isThumbUpClicked = false

        @JvmField
        var isThumbDownClicked = false

        @JvmStatic
        lateinit var appContext: Context

        @get:JvmName("backendField")
        @set:JvmName("backendField")
        lateinit var backend: Backend

        private var savedBackend: Backend? = null

        @JvmStatic
        fun getBackend(): Backend = savedBackend ?: GoBackend(appContext).also { savedBackend = it }

        @JvmStatic
        fun setBackend(backend: Backend) {
            savedBackend = backend
        }
    }
}
