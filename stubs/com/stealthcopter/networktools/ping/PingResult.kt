// Stand-in for com.stealthcopter.networktools.ping.PingResult (AndroidNetworkTools): one ping's result.
package com.stealthcopter.networktools.ping

import java.net.InetAddress

class PingResult(val address: InetAddress, val timeTaken: Float, val isReachable: Boolean)
