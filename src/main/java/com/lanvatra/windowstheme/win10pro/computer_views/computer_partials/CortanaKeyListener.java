package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hides the panel on back key release (action 1 is ACTION_UP, key 4 is KEYCODE_BACK). Returns
 * true, so every key event is consumed.
 */
class CortanaKeyListener implements View.OnKeyListener {
    final CortanaPartialView owner;

    CortanaKeyListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == 1 && i == 4) {
            this.owner.hide();
        }

        return true;
    }
}
