/*
 * Unlocks the no-password lock when the pager settles on page 0, the empty placeholder: it hides
 * the overlay through the KeyScreenServices instance and, if sound is enabled in the stored
 * settings, plays the lock sound.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

class PageSelectListener implements ViewPager.OnPageChangeListener {

    final KeyPartials partials;

    PageSelectListener(KeyPartials partials) {

        this.partials = partials;

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            KeyScreenServices.getInstance().hideLock();
            if (ThemeColors.isSoundEnabled(partials.getContext())) {
                // A new MediaPlayer is made for each unlock and releases itself when playback
                // completes; when create returns null nothing plays.
                MediaPlayer mediaPlayer = MediaPlayer.create(partials.getContext(), R.raw.sound_lock);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
