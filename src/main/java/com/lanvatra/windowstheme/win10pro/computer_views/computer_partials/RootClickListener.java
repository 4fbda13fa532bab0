/*
 * Click listener with an empty body; attaching it to cortanaPanel only makes that view consume
 * taps.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final CortanaPartialView owner;

    RootClickListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public void onClick(View view) {

    }
}
