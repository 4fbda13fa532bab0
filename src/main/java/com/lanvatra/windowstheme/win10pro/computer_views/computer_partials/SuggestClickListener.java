/*
 * Click listener that ignores clicks; attached to rootLayout, it only makes that view consume
 * taps.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class SuggestClickListener implements View.OnClickListener {
    final CortanaPartialView owner;

    SuggestClickListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public void onClick(View view) {
    }
}
