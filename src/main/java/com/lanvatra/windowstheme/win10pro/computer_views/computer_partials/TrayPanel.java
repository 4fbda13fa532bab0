/*
 * Inflates the tray layout into itself and shows the current music volume at once. toggle either
 * sets the open flag or, when already open, hides the tray. showVolumePanel then inserts the tray
 * at the top of the panel's first child and toggles the panel, but only while the flag is set.
 * hide clears the flag and detaches the tray from whatever holds it.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;

/**
 * The tray behind the taskbar's up arrow: the battery icon and level and the volume icon and
 * percentage. While it is open it sits at the top of the volume panel, which the arrow shows with
 * it; the volume panel empties the container when it opens, so the tray goes inside it.
 */
class TrayPanel extends LinearLayout {
    private boolean open;
    private final ImageView batteryIcon;
    private final TextView batteryText;
    private final ImageView volumeIcon;
    private final TextView volumeText;

    TrayPanel(Context context, ViewGroup parent) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.partial_taskbar_app_list_second, this);
        batteryIcon = findViewById(R.id.iv_partial_app_list__battery);
        batteryText = findViewById(R.id.txv_partial_app_list__battery);
        volumeIcon = findViewById(R.id.iv_partial_app_list__volume);
        volumeText = findViewById(R.id.txv_partial_app_list__volume);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The volume is a rounded percentage of the music stream's maximum: 7 of 15 gives 46.67,
        // which rounds to 47.
        updateVolume(Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
    }

    void toggle() {
        // Opening only sets the flag; the tray becomes visible when showVolumePanel adds it.
        if (open) {
            hide();
        } else {
            open = true;
        }
    }

    void hide() {
        open = false;
        // Detaches from any parent, not only the volume panel; with no parent, only the flag
        // changes.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    void collapse() {
        hide();
    }

    void showVolumePanel(VolumeTaskbarView volumePanel) {
        if (open) {
            ((ViewGroup) volumePanel.getChildAt(0)).addView(this, 0);
            volumePanel.toggle();
        }
    }

    void hideVolumePanel(VolumeTaskbarView volumePanel) {
        // Hides only the volume panel; the tray's flag and parent stay as they are.
        volumePanel.hide();
    }

    /** The battery level (0 to 100) and the icon BatteryReceiver picked for it. */
    void update(int level, int imageId) {
        batteryIcon.setImageResource(imageId);
        batteryText.setText(level + "%");
    }

    /** A percentage from 0 to 100, with the volume panel's icon for it. */
    void updateVolume(int volume) {
        VolumeTaskbarView.setVolumeIcon(volumeIcon, volume);
        volumeText.setText(volume + "%");
    }

    void setLayout(int layout) {
    }
}
