/*
 * Cycles the system screen-off timeout through a fixed ascending table and renders the current
 * value as a short tile label. Both switchTimeout and getIcon read the live setting each time, so
 * a value set elsewhere is picked up on the next tap or redraw. A missing setting reads as the
 * shortest step.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

/**
 * Steps Settings.System.SCREEN_OFF_TIMEOUT through 15 s, 30 s, 1, 2, 5 and 10 min.
 */
public class ScreenTimeoutHelper {
    /**
     * Must stay in ascending order, because switchTimeout takes the first entry larger than the
     * current value.
     */
    private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000};
    private static ScreenTimeoutHelper instance;

    public static ScreenTimeoutHelper getInstance() {
        if (instance == null) {
            instance = new ScreenTimeoutHelper();
        }
        return instance;
    }

    private int getTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUTS[0]);
    }

    /**
     * Sets the next longer step; after the longest, the shortest.
     */
    public void switchTimeout(Context context) {
        int current = getTimeout(context);
        // Starting from the shortest makes a current value at or above 600000 wrap around; a value
        // between steps, such as 45000, moves up to 60000.
        int next = TIMEOUTS[0];
        for (int timeout : TIMEOUTS) {
            if (timeout > current) {
                next = timeout;
                break;
            }
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, next);
    }

    public Bitmap getIcon(Context context) {
        int seconds = getTimeout(context) / 1000;
        // Under a minute shows seconds, otherwise whole minutes truncated: 15000 gives 15s and
        // 90000 would give 1m.
        return TileIcon.draw(seconds < 60 ? seconds + "s" : seconds / 60 + "m");
    }
}
