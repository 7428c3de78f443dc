/*
 * Stand-in for the WM analytics library (com.synotor.wmanalytics): what a tracker receives from
 * WMAnalyticsManager.
 */
package com.synotor.wmanalytics.trackers;

import java.util.Map;

public interface WMTracker {
    void sendEvent(String category, String action, String label);

    void logLevelStart(String level, String section, Map<String, String> info);

    void logLevelEnd(String level, int score, boolean success, boolean quit, Map<String, String> info);

    void logLogInWithMethod(String method, boolean success, Map<String, String> info);
}
