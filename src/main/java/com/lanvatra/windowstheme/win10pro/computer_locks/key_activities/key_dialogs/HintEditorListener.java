package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.PasswordPanel;

class HintEditorListener implements TextView.OnEditorActionListener {
    final CreatePassDialog dialog;

    HintEditorListener(CreatePassDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event == null || event.getKeyCode() != 66) && actionId != 6) {
            return false;
        }
        Log.i(PasswordPanel.tag, "Enter pressed");
        this.dialog.okButton.performClick();
        return false;
    }
}
