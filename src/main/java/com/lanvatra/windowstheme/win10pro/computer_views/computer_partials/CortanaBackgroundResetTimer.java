/*
 * Countdown used to clear the Cortana panel's root background after a delay.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.os.CountDownTimer;

/**
 * Fires once after the total time given, and ticks do nothing. It clears rootLayout's background
 * when done.
 */
class CortanaBackgroundResetTimer extends CountDownTimer {
    final CortanaPartialView owner;

    CortanaBackgroundResetTimer(CortanaPartialView cortanaPartialView, long millisInFuture, long countDownInterval) {
        // The interval only paces the empty ticks; it does not change when onFinish runs.
        super(millisInFuture, countDownInterval);
        this.owner = cortanaPartialView;
    }

    public void onFinish() {
        this.owner.rootLayout.setBackground(null);
    }

    public void onTick(long millisUntilFinished) {
    }
}
