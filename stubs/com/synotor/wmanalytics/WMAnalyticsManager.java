/*
 * Stand-in for the WM analytics library (com.synotor.wmanalytics): the manager hands every event
 * to the trackers added to it (AnalyticsWrapper adds a WMGAITracker). Nothing is sent anywhere.
 */
package com.synotor.wmanalytics;

import com.synotor.wmanalytics.trackers.WMTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each event to every added tracker; null trackers are dropped, duplicates are kept, and
 * the copy-on-write list lets trackers be added while a send is running.
 */
public final class WMAnalyticsManager {
    private static final List<WMTracker> trackers = new CopyOnWriteArrayList<>();

    private WMAnalyticsManager() {
    }

    public static void addTracker(WMTracker tracker) {
        if (tracker != null) trackers.add(tracker);
    }

    public static int trackerCount() {
        return trackers.size();
    }

    public static void sendEvent(String category, String action) {
        sendEvent(category, action, null);
    }

    public static void sendEvent(String category, String action, String label) {
        for (WMTracker tracker : trackers) tracker.sendEvent(category, action, label);
    }

    public static void logLevelStart(String level, String section, Map<String, String> info) {
        for (WMTracker tracker : trackers) tracker.logLevelStart(level, section, info);
    }

    public static void logLevelEnd(String level, int score, boolean success, boolean quit, Map<String, String> info) {
        for (WMTracker tracker : trackers) tracker.logLevelEnd(level, score, success, quit, info);
    }

    public static void logLogInWithMethod(String method, boolean success, Map<String, String> info) {
        for (WMTracker tracker : trackers) tracker.logLogInWithMethod(method, success, info);
    }
}
