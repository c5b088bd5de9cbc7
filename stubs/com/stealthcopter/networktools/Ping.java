// Stand-in for com.stealthcopter.networktools.Ping (AndroidNetworkTools): times, on a background thread,
// how long an address takes to answer InetAddress.isReachable and hands the result to the listener.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.io.IOException;
import java.net.InetAddress;

public class Ping {

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private final String address;
    private int timeOutMillis = 1000;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public void doPing(PingListener listener) {
        new Thread(() -> {
            try {
                InetAddress inetAddress = InetAddress.getByName(address);
                long start = System.nanoTime();
                boolean reachable = inetAddress.isReachable(timeOutMillis);
                float timeTaken = (System.nanoTime() - start) / 1_000_000f;
                // An unanswered ping reaches onError and never onFinished here;
                // AndroidNetworkTools reports it through onResult with isReachable false, then
                // calls onFinished.
                if (!reachable) {
                    throw new IOException(address + " did not answer within " + timeOutMillis + " ms");
                }
                listener.onResult(new PingResult(inetAddress, timeTaken, reachable));
                listener.onFinished(new PingStats(timeTaken));
            } catch (IOException e) {
                listener.onError(e);
            }
        }).start();
    }
}
