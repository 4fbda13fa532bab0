/*
 * Writes errors to the Android error log through a lazily created singleton; String.valueOf turns
 * a null message into the text null instead of failing.
 */
package com.lanvatra.windowstheme.win10pro.utils.logging.analytics;

import android.util.Log;

/**
 * Logs failed store requests.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
