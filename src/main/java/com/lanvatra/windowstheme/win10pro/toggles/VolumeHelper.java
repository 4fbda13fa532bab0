/*
 * Cycles and names the device ringer mode through AudioManager. getInstance must run before
 * switchMode or getModeTitle, since it is what sets the shared audioManager field, and it
 * refreshes that field on every call. getIcon draws the same title that getModeTitle returns.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

/**
 * The ringer mode through AudioManager.
 */
public class VolumeHelper {
    private static VolumeHelper instance;
    private AudioManager audioManager;

    public static VolumeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolumeHelper();
        }
        // Taken from the application context so the long-lived singleton keeps no reference to the
        // caller's activity.
        instance.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return instance;
    }

    /**
     * Normal, then vibrate, then silent, then normal again.
     */
    public void switchMode() {
        int mode = audioManager.getRingerMode();
        // Any mode other than normal or vibrate, silent included, goes back to normal.
        audioManager.setRingerMode(mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
                : mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
    }

    public String getModeTitle(Context context) {
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                return "Vibrate";
            case AudioManager.RINGER_MODE_SILENT:
                return "Silent";
            // Normal and any unrecognised value both read as Ring.
            default:
                return "Ring";
        }
    }

    public Bitmap getIcon(Context context) {
        return TileIcon.draw(getModeTitle(context));
    }
}
