/*
 * Hides the owning contact panel when the back key is released, and returns true for every key
 * event so the view's default key handling never runs.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.KeyEvent;
import android.view.View;

class BackKeyDismissListener implements View.OnKeyListener {
    final ContactPartialView owner;

    BackKeyDismissListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            owner.hide();
        }
        return true;
    }
}
