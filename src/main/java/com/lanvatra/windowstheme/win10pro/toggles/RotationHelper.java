/*
 * Reads and writes the system auto-rotate setting and turns its current value into a text tile
 * icon drawn by TileIcon. The getter and setter are static, so the singleton instance is only
 * needed for getIcon, which reads the live setting each time.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

/**
 * Auto-rotate through Settings.System.ACCELEROMETER_ROTATION: 1 on, 0 off.
 */
public class RotationHelper {
    private static RotationHelper instance;

    public static RotationHelper getInstance() {
        if (instance == null) {
            instance = new RotationHelper();
        }
        return instance;
    }

    public static int getRotationState(Context context) {
        // Defaults to 0 when the setting is absent, so such a device reads as locked.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static void setRotationState(ContentResolver contentResolver, int state) {
        Settings.System.putInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, state);
    }

    public Bitmap getIcon(Context context) {
        // Any value other than exactly 1 shows Lock.
        return TileIcon.draw(getRotationState(context) == 1 ? "Auto" : "Lock");
    }
}
