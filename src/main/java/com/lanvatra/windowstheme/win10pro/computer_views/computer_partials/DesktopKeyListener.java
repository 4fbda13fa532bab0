/*
 * Consumes every key event it receives by returning true, whatever the action, so none reaches the
 * view's own key handling.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.KeyEvent;
import android.view.View;

class DesktopKeyListener implements View.OnKeyListener {
    final DesktopPartialsView owner;

    DesktopKeyListener(DesktopPartialsView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        keyEvent.getAction();
        return true;
    }
}
