package com.lanvatra.windowstheme.win10pro.computer_receivers;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

/**
 * Watches a settings URI and updates the taskbar volume icon whenever it fires.
 */
public class VolumeObserver extends ContentObserver {
    private Context context;
    private int volume;
    private int maxVolume;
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
            volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // The taskbar icon takes the level as a percentage of the music stream, as the slider
        // gives it. There is no null guard here, so MainActivities must have an instance
        // whenever a change arrives.
        MainActivities.getInstance().updateVolumeIcon(Math.round(volume * 100f / maxVolume));

    }
}
