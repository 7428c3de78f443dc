/*
 * Stand-in for TrueTime (com.instacart.library.truetime): the network time found by the last
 * successful SNTP request (see TrueTimeRx), carried forward with the monotonic clock
 * (SystemClock.elapsedRealtime), so changes to the device clock do not move it. now() throws
 * until a request has succeeded.
 */
package com.instacart.library.truetime;

import android.os.SystemClock;

import java.util.Date;

public class TrueTime {
    private static long serverTimeAtReference;
    private static long elapsedAtReference;
    private static boolean initialized = false;

    public static synchronized Date now() {
        if (!initialized) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date(serverTimeAtReference + (SystemClock.elapsedRealtime() - elapsedAtReference));
    }

    static synchronized void setReference(long serverTime, long elapsedRealtime) {
        serverTimeAtReference = serverTime;
        elapsedAtReference = elapsedRealtime;
        initialized = true;
    }
}
