package com.lanvatra.windowstheme.win10pro.computer_receivers;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

/**
 * Watches a settings URI and updates the taskbar volume icon whenever it fires.
 */
public class VolumeObserver extends ContentObserver {
    private Context context;
    private int volume;
    public static final String logTag = "com.lanvatra.windowstheme.win10pro.computer_receivers.c";

    public VolumeObserver(Context c, Handler handler) {
        super(handler);
        context = c;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // If AudioManager is unavailable, the last stored volume is reused.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            volume = audio.getStreamVolume(AudioManager.STREAM_SYSTEM);
        }
        int imageId = 0;
        // Bands are 0, 1–5, 6–10 and 11–15. Volumes above 15 leave imageId at 0.
        if (volume == 0) {
            imageId = R.drawable.second_ic_taskbar_volume_0;
        } else if (volume > 0 && volume <= 5) {
            imageId = R.drawable.second_ic_taskbar_volume_5;
        } else if (volume > 5 && volume <= 10) {
            imageId = R.drawable.second_ic_taskbar_volume_10;
        } else if (volume > 10 && volume <= 15) {
            imageId = R.drawable.second_ic_taskbar_volume_15;
        }
        // There is no null guard here, so MainActivities must have an instance whenever a change
        // arrives.
        MainActivities.getInstance().setTaskBarIconSize(imageId);

    }
}
