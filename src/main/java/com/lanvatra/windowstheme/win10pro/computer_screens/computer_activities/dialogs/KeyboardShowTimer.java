/*
 * A one-shot timer that NewFolderDialog.show starts so that, about 100 ms after the dialog
 * appears, the name field takes focus and the soft keyboard opens.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;

class KeyboardShowTimer extends CountDownTimer {
    final NewFolderDialog owner;

    KeyboardShowTimer(NewFolderDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        // Focus comes first because showSoftInput targets the view that will receive input. The
        // delay gives the newly shown window time to attach.
        this.owner.nameEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager) this.owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case the field is focused but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(this.owner.nameEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
