package com.valtavo.fastestvpnservice.viewmodels

import android.os.Handler
import android.os.Looper
import com.stealthcopter.networktools.Ping
import com.stealthcopter.networktools.ping.PingResult
import com.stealthcopter.networktools.ping.PingStats

// Hands the measured ping time to the callback on the main thread
class ServerListViewModelPingListener internal constructor(private val onPingResult: (ping: Int) -> Unit) : Ping.PingListener {

    override fun onResult(pingResult: PingResult?) {
        // an unreachable server is reported too, with no time taken
        if (pingResult?.isReachable != true) return
        Handler(Looper.getMainLooper()).post {
            // toInt truncates the time taken, e.g. 23.7 becomes 23.
            onPingResult(pingResult.timeTaken.toInt())
        }
    }

    /**
     * Errors and final stats are ignored; only reachable results update a ping.
     */
    override fun onError(e: Exception?) {
    }

    override fun onFinished(pingStats: PingStats?) {
    }

}
