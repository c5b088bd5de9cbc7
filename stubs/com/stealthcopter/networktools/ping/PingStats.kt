// Stand-in for com.stealthcopter.networktools.ping.PingStats (AndroidNetworkTools): summary of a finished ping.
package com.stealthcopter.networktools.ping

class PingStats(val averageTimeTaken: Float)
