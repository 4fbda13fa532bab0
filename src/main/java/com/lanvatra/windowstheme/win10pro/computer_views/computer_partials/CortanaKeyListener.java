package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hides the panel on back key release. Returns true, so every key event is consumed.
 */
class CortanaKeyListener implements View.OnKeyListener {
    final CortanaPartialView owner;

    CortanaKeyListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            this.owner.hide();
        }

        return true;
    }
}
