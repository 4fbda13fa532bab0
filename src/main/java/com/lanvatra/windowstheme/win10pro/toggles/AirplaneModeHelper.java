/*
 * Singleton that caches the system airplane-mode setting. getState re-reads the setting before
 * returning, so the value it gives is current at each call.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

import android.content.Context;
import android.provider.Settings;

/**
 * Airplane mode as the system setting holds it: 1 on, 0 off.
 */
public class AirplaneModeHelper {
    private static AirplaneModeHelper instance;
    /**
     * The last value read by update, and 0 until the first read.
     */
    private int state;

    public static AirplaneModeHelper getInstance() {
        if (instance == null) {
            instance = new AirplaneModeHelper();
        }
        return instance;
    }

    public int getState(Context context) {
        update(context);
        return state;
    }

    /**
     * Re-reads the setting, e.g. after the airplane mode broadcast.
     */
    public void update(Context context) {
        // Falls back to 0 (off) when the setting is absent. Settings.Global requires API 17.
        state = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    }
}
