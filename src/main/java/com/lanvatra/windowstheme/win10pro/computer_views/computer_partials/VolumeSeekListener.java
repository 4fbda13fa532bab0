package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeTaskbarView owner;

    VolumeSeekListener(VolumeTaskbarView volumeTaskbarView) {
        owner = volumeTaskbarView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps 0–100 back to the nearest stream index: 47% of max 15 is 7.05, set as 7, and the
        // 93% a key press shows for index 14 gives 13.95, set as 14.
        float volumeNum = ((float) progress) / 100.0f;
        try {
            owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(owner.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volumeNum), 0);
            owner.volumeSeekBar.setProgress(progress);
            owner.volumeText.setText(String.valueOf(progress));
            // Also passes the raw percentage to updateVolumeIcon; any failure in this block is
            // only logged.
            MainActivities.getInstance().updateVolumeIcon(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
