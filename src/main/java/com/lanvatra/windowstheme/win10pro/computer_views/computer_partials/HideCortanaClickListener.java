/*
 * Click listener that closes its CortanaPartialView through hide, which slides the panel away and
 * sends the close broadcast.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class HideCortanaClickListener implements View.OnClickListener {
    final CortanaPartialView owner;

    HideCortanaClickListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public void onClick(View view) {
        this.owner.hide();
    }
}
