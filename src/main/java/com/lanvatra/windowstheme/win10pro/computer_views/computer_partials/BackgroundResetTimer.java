/*
 * Countdown that clears the start menu root layout's background when it finishes. Ticks are
 * ignored, so only the total duration matters.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.os.CountDownTimer;

class BackgroundResetTimer extends CountDownTimer {
    final StartMenuView owner;

    BackgroundResetTimer(StartMenuView startMenuView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = startMenuView;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        this.owner.rootLayout.setBackground(null);
    }
}
