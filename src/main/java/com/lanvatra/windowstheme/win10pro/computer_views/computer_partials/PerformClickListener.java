/*
 * Forwards a click to the owner's cortanaIcon, so the clicked view expands or collapses the panel
 * just as the icon does.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class PerformClickListener implements View.OnClickListener {
    final CortanaPartialView owner;

    PerformClickListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public void onClick(View view) {
        this.owner.cortanaIcon.performClick();
    }
}
