/*
 * One-shot CountDownTimer. With the 100 ms duration and interval that RenameDialog passes, onTick
 * does nothing, and onFinish focuses the dialog's name field and opens the soft keyboard for it.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.os.CountDownTimer;

import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;

class RenameFocusTimer extends CountDownTimer {
    final RenameDialog dialog;

    RenameFocusTimer(RenameDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.nameInput.requestFocus();
        KeyboardUtils.showKeyboard( dialog.nameInput);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
