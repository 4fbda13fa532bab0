/*
 * Keyboard action listener for the re-enter field of CreatePassDialog. On Enter or Done it checks
 * the hint and both password fields, moves focus to an empty one and shows a failure toast. It
 * never submits the form.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

class ReenterEditorListener implements TextView.OnEditorActionListener {
    final CreatePassDialog dialog;

    ReenterEditorListener(CreatePassDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            // Both checks always run. If the hint and the new password are both empty, two toasts
            // appear and focus ends on the new-password field, because that request comes last.
            if (TextUtils.isEmpty(this.dialog.hintField.getText().toString())) {
                this.dialog.hintField.requestFocus();
                ToastUtil.show(this.dialog.context, this.dialog.context.getResources().getString(R.string.pass_fail__second));
            }
            if (TextUtils.isEmpty(this.dialog.newPassField.getText().toString()) || TextUtils.isEmpty(this.dialog.reenterPassField.getText().toString())) {
                this.dialog.newPassField.requestFocus();
                ToastUtil.show(this.dialog.context, this.dialog.context.getResources().getString(R.string.pass_fail__second));
            }
        }
        // It always returns false, so the event is never consumed here.
        return false;
    }
}
