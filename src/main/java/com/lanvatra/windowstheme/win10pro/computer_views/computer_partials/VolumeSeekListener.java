package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.widget.SeekBar;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeTaskbarView owner;

    VolumeSeekListener(VolumeTaskbarView volumeTaskbarView) {
        owner = volumeTaskbarView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Maps 0–100 back to the nearest stream index: 47% of max 15 is 7.05, set as 7, and the
        // 93% a key press shows for index 14 gives 13.95, set as 14.
        float volumeNum = ((float) i) / 100.0f;
        try {
            owner.audioManager.setStreamVolume(3, Math.round(owner.audioManager.getStreamMaxVolume(3) * volumeNum), 0);
            owner.volumeSeekBar.setProgress(i);
            owner.volumeText.setText(String.valueOf(i));
            // Also passes the raw percentage to updateVolume; any failure in this block is
            // only logged.
            MainActivities.getInstance().updateVolume(i);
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
