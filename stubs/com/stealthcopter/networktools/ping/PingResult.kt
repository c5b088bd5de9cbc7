// Stand-in for com.stealthcopter.networktools.ping.PingResult (AndroidNetworkTools): one answered ping.
package com.stealthcopter.networktools.ping

import java.net.InetAddress

class PingResult(val address: InetAddress, val timeTaken: Float)
