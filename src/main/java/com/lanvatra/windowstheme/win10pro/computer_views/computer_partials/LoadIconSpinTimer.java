/*
 * Countdown that restarts the rotation on each tick, so the icon keeps turning for the whole
 * period.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.os.CountDownTimer;
import android.view.animation.RotateAnimation;

/**
 * Spins the reload icon on every tick, then stops it and reloads the notifications.
 */
class LoadIconSpinTimer extends CountDownTimer {
    final TaskbarNoteView owner;
    final RotateAnimation rotate;

    LoadIconSpinTimer(TaskbarNoteView owner, long millisInFuture, long countDownInterval, RotateAnimation rotate) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.rotate = rotate;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // startAnimation restarts the rotation from its first frame on every tick.
        owner.loadIcon.startAnimation(rotate);
    }

    @Override
    public void onFinish() {
        owner.loadIcon.clearAnimation();
        // The reload happens only after the spin, so it always waits the full millisInFuture.
        owner.loadNotifications();
    }
}
