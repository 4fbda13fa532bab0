/*
 * When the countdown ends, it hides the loading row, asks KeyScreenServices to hide the lock and
 * shows the password row. Ticks do nothing, so only the total duration matters.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.os.CountDownTimer;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;

class ScreenHideTimer extends CountDownTimer {
    final PasswordPanel screen;

    ScreenHideTimer(PasswordPanel screen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        screen.loadingRow.setVisibility(View.GONE);
        KeyScreenServices.getInstance().hideLock();
        screen.passwordRow.setVisibility(View.VISIBLE);
    }

}
