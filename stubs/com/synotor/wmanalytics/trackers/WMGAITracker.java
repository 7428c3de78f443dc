/*
 * Stand-in for the WM analytics library's Google Analytics tracker
 * (com.synotor.wmanalytics.trackers): it writes each event it receives to the log
 * (android.util.Log, tag "WMGAITracker"). Nothing is sent anywhere. In test mode the
 * log lines are marked as such; the debug flag changes nothing here.
 */
package com.synotor.wmanalytics.trackers;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public final class WMGAITracker implements WMTracker {
    private static final String TAG = "WMGAITracker";

    private final boolean testMode;

    private WMGAITracker(boolean testMode) {
        this.testMode = testMode;
    }

    public static WMGAITracker init(Activity activity, boolean debug, boolean testMode) {
        return new WMGAITracker(testMode);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        record("event category=" + category + " action=" + action + " label=" + label);
    }

    @Override
    public void logLevelStart(String level, String section, Map<String, String> info) {
        record("level_start level=" + level + " section=" + section + " info=" + info);
    }

    @Override
    public void logLevelEnd(String level, int score, boolean success, boolean quit, Map<String, String> info) {
        record("level_end level=" + level + " score=" + score + " success=" + success + " quit=" + quit + " info=" + info);
    }

    @Override
    public void logLogInWithMethod(String method, boolean success, Map<String, String> info) {
        record("login method=" + method + " success=" + success + " info=" + info);
    }

    private void record(String line) {
        Log.i(TAG, testMode ? "[test] " + line : line);
    }
}
