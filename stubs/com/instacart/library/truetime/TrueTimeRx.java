/*
 * Stand-in for TrueTime's RxJava 2 extension (com.instacart.library.truetime): initializeRx asks
 * the given host for the time with one SNTP request (RFC 4330 client packet over UDP port 123,
 * 3 s timeout) and sets TrueTime from the reply. A failed request ends the Single with the error.
 *
 * With withSharedPreferencesCache, a measured time is also stored, and a later initializeRx in the
 * same boot of the device uses it instead of asking again (the stored reference is only valid
 * until the device restarts).
 */
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import io.reactivex.Single;

/**
 * Unlike TrueTime, which sends requests to every address the host resolves to, repeats them and
 * keeps the median, and rejects replies whose root delay, root dispersion or response time exceed
 * limits it lets the caller set, this stub asks one address once with a fixed 3 s timeout. It
 * checks only the leap indicator, mode, stratum and the echoed originate timestamp.
 */
public class TrueTimeRx extends TrueTime {
    private static final String TAG = "TrueTimeRx";
    private static final String PREFS = "com.instacart.library.truetime.standin";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_ELAPSED = "elapsed_realtime";
    private static final String KEY_BOOT_TIME = "boot_time";

    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 3_000;
    private static final int PACKET_SIZE = 48;
    // Seconds from 1900-01-01 (NTP era 0) to 1970-01-01.
    private static final long OFFSET_1900_TO_1970 = 2_208_988_800L;

    private Context cacheContext;
    private boolean loggingEnabled = false;

    private TrueTimeRx() {
    }

    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public TrueTimeRx withSharedPreferencesCache(Context context) {
        this.cacheContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public TrueTimeRx withLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
        return this;
    }

    public Single<Date> initializeRx(final String ntpHost) {
        return Single.fromCallable(() -> {
            if (loadFromCache()) {
                log("Using the cached time");
            } else {
                long[] reference = requestTime(ntpHost);
                setReference(reference[0], reference[1]);
                saveToCache(reference[0], reference[1]);
            }
            return now();
        });
    }

    /** One SNTP exchange; returns {server time in ms, elapsedRealtime at that moment}. */
    private long[] requestTime(String ntpHost) throws IOException {
        log("Requesting the time from " + ntpHost);
        InetAddress address = InetAddress.getByName(ntpHost);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[PACKET_SIZE];
            // LI 0, version 3, mode 3 (client).
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket response = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            byte[] reply = response.getData();
            if (response.getLength() < PACKET_SIZE) throw new IOException("Short SNTP reply");

            int leap = (reply[0] >> 6) & 0x3;
            int mode = reply[0] & 0x7;
            int stratum = reply[1] & 0xff;
            if (leap == 3) throw new IOException("SNTP server clock is not synchronized");
            if (mode != 4 && mode != 5) throw new IOException("Unexpected SNTP mode " + mode);
            if (stratum == 0 || stratum > 15) throw new IOException("Unexpected SNTP stratum " + stratum);
            // The originate timestamp must echo the transmit timestamp we sent.
            for (int i = 0; i < 8; i++) {
                if (reply[24 + i] != buffer[40 + i]) throw new IOException("SNTP reply does not match the request");
            }

            long receiveTime = readTimestamp(reply, 32);
            long transmitTime = readTimestamp(reply, 40);
            if (transmitTime == 0) throw new IOException("SNTP reply has no transmit timestamp");
            // RFC 4330 clock offset: ((T2 - T1) + (T3 - T4)) / 2.
            long offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            log("Time offset " + offset + " ms");
            return new long[]{responseTime + offset, responseTicks};
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) return 0;
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        long fraction = (time % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
        }
        for (int i = 7; i >= 4; i--) {
            buffer[offset + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }

    private boolean loadFromCache() {
        if (cacheContext == null) return false;
        SharedPreferences prefs = cacheContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_SERVER_TIME)) return false;
        long elapsed = prefs.getLong(KEY_ELAPSED, 0);
        long bootTime = prefs.getLong(KEY_BOOT_TIME, 0);
        long currentBootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // Not valid after a restart of the device: the monotonic clock started again.
        if (elapsed > SystemClock.elapsedRealtime() || Math.abs(currentBootTime - bootTime) > 60_000) return false;
        setReference(prefs.getLong(KEY_SERVER_TIME, 0), elapsed);
        return true;
    }

    private void saveToCache(long serverTime, long elapsed) {
        if (cacheContext == null) return;
        cacheContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_SERVER_TIME, serverTime)
                .putLong(KEY_ELAPSED, elapsed)
                .putLong(KEY_BOOT_TIME, System.currentTimeMillis() - SystemClock.elapsedRealtime())
                .apply();
    }

    private void log(String message) {
        if (loggingEnabled) Log.d(TAG, message);
    }
}
