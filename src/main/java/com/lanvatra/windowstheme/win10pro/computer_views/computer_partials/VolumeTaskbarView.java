/*
 * A taskbar volume panel for the music stream. It inflates its layout, tints the seek bar with the
 * theme colour, shows the current stream volume as a 0–100 percentage, and wires
 * VolumeSeekListener and BackKeyHideListener. toggle slides the panel in with an animation whose
 * ShowPanelAnimationListener places it in parentContainer; a second toggle or hide removes it, and
 * shown records which state applies. While focused, the panel handles the hardware volume keys
 * itself, stepping the stream and resyncing the bar and text.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

public class VolumeTaskbarView extends LinearLayout {
    /**
     * Obtained in syncVolume and shared with VolumeSeekListener, which writes the stream volume
     * through it.
     */
    AudioManager audioManager;
    private ImageView volumeIcon;
    private Drawable progressDrawable;
    TxvRbLightsView volumeText;
    SeekBar volumeSeekBar;
    /**
     * True from the start of toggle's show animation until toggle or hide removes the panel.
     */
    public boolean shown;
    ViewGroup parentContainer;

    public VolumeTaskbarView(Context context, ViewGroup layout) {
        super(context);
        this.parentContainer = layout;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            try {
                inflater.inflate(R.layout.partial_taskbar_volume_second, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setupViews();
        // Every key except the two volume keys, which dispatchKeyEvent consumes first, reaches
        // this listener through super.dispatchKeyEvent. The listener hides the panel on back
        // release and consumes all keys, so onKeyDown and onKeyUp here never see them.
        setOnKeyListener(new BackKeyHideListener(this));
        init();
    }

    private void init() {
    }

    private void setupViews() {
        volumeIcon = (ImageView) findViewById(R.id.iv_partial_task_bar__volume);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar__speaker);
        volumeSeekBar = (SeekBar) findViewById(R.id.pgb_patial_taskbar__volume);
        volumeText = (TxvRbLightsView) findViewById(R.id.txv_patial_taskbar__volume);
        // Focus is requested so that key events, including the volume keys handled in
        // dispatchKeyEvent, are delivered to this panel.
        requestFocus();
        setFocusableInTouchMode(true);
        // The cast needs a LayerDrawable with an android.R.id.progress layer; SRC_IN then
        // recolours only that layer's opaque pixels.
        progressDrawable = ((LayerDrawable) volumeSeekBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        progressDrawable.setColorFilter(Color.parseColor(ThemeColors.getThemeColor(getContext())), PorterDuff.Mode.SRC_IN);
        volumeSeekBar.getThumb().setColorFilter(Color.parseColor(ThemeColors.getThemeColor(getContext())), PorterDuff.Mode.SRC_IN);
        linearLayout.setOnClickListener(new IdleClickListener(this));
        syncVolume();
    }

    private void syncVolume() {
        try {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            volumeSeekBar.setMax(100);
            // Example: index 7 of max 15 gives 46.67, shown as 47.
            float percent = (((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) * 100.0f;
            volumeSeekBar.setProgress(Math.round(percent));
            volumeText.setText(String.valueOf(Math.round(percent)));
            // The icon is picked from the raw stream index, not the percentage: 0, 1–5, 6–10 and
            // 11–15 choose four icons, and an index above 15 leaves the icon unchanged. Index 7 of
            // 15, for example, picks second_ic_taskbar_volume_10.
            int currentVolume = 0;
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            if (currentVolume == 0) {
                volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_0);
            } else if (currentVolume > 0 && currentVolume <= 5) {
                volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_5);
            } else if (currentVolume > 5 && currentVolume <= 10) {
                volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_10);
            } else if (currentVolume > 10 && currentVolume <= 15) {
                volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_15);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached after the initial setProgress, so syncing does not call back
        // into setStreamVolume. It is attached even when the reading above failed.
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    public void toggle() {
        if (!shown) {
            // Any running animation on the container is cleared first; the panel itself is only
            // added once ShowPanelAnimationListener sees the animation end.
            parentContainer.clearAnimation();
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_start_down_to_up_2);
            parentContainer.setAnimation(slideUpAnimation);
            slideUpAnimation.setAnimationListener(new ShowPanelAnimationListener(this));
            slideUpAnimation.start();
            // shown becomes true at once, before the panel is attached, so a second toggle during
            // the animation takes the removal branch.
            shown = true;
            setFocusableInTouchMode(true);
            requestFocus();
            return;
        }
        parentContainer.removeView(this);
        shown = false;
    }

    public void setVolumeIcon(int rate) {
        setVolumeIcon(volumeIcon, rate);
    }

    /**
     * Maps a percentage to four icons: 0, 1–25, 26–75 and 76–100. Values outside 0–100 leave the
     * icon unchanged, and 47, for example, picks second_ic_taskbar_volume_10.
     */
    static void setVolumeIcon(ImageView volumeIcon, int rate) {
        if (rate == 0) {
            volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_0);
        } else if (rate > 0 && rate <= 25) {
            volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_5);
        } else if (rate > 25 && rate <= 75) {
            volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_10);
        } else if (rate > 75 && rate <= 100) {
            volumeIcon.setImageResource(R.drawable.second_ic_taskbar_volume_15);
        }
    }

    public void setAccentColor(String hexaColor) {
        progressDrawable.setColorFilter(Color.parseColor(hexaColor), PorterDuff.Mode.SRC_IN);
        volumeSeekBar.getThumb().setColorFilter(Color.parseColor(hexaColor), PorterDuff.Mode.SRC_IN);
    }

    public void hide() {
        parentContainer.removeView(this);
        shown = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        // Volume up and volume down are handled here and consumed, so the default
        // handling does not also change the volume.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume changes only on key up, so one press moves one step.
                if (action == KeyEvent.ACTION_UP) {
                    // Raises one step and shows the system volume UI. The
                    // percentage is then re-read from the stream.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    // Raising index 7 of 15 to 8 gives round(53.33) = 53. setProgress then fires
                    // VolumeSeekListener, which maps 53 back to round(7.95) = 8, so the stream
                    // stays at 8.
                    volumeSeekBar.setProgress(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f));
                    volumeText.setText(String.valueOf(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f)));
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    volumeSeekBar.setProgress(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f));
                    volumeText.setText(String.valueOf(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f)));
                }
                return true;
            default:
                // All other keys, including back, go through default dispatch, which is where
                // BackKeyHideListener runs.
                return super.dispatchKeyEvent(event);
        }
    }
}
