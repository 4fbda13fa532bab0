/*
 * Keyboard action listener for the hint field of CreatePassDialog; it submits the form when the
 * user presses Enter or Done.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.PasswordPanel;

class HintEditorListener implements TextView.OnEditorActionListener {
    final CreatePassDialog dialog;

    HintEditorListener(CreatePassDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action, such as Next, is ignored.
        if ((event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        Log.i(PasswordPanel.tag, "Enter pressed");
        this.dialog.okButton.performClick();
        // It returns false even after submitting, so the event is not marked consumed and the
        // editor's default handling still runs.
        return false;
    }
}
