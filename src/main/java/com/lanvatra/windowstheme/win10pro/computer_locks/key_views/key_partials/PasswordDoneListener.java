/*
 * Routes any editor action from the password field to the panel's enter button.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done key on the password field acts as the enter button.
 */
class PasswordDoneListener implements TextView.OnEditorActionListener {
    final PasswordPanel panel;

    PasswordDoneListener(PasswordPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Every action id is handled the same way; returning true marks the action as consumed.
        panel.enterButton.performClick();
        return true;
    }
}
