/*
 * Focus-change listener bound to a start menu view whose handler does nothing on focus gain or
 * loss.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class EmptyFocusListener implements View.OnFocusChangeListener {
    final StartMenuView owner;

    EmptyFocusListener(StartMenuView startMenuView) {
        this.owner = startMenuView;
    }

    public void onFocusChange(View view, boolean hasFocus) {
    }
}
