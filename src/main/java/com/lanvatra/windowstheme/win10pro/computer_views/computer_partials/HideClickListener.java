/*
 * Hides the contact panel through the owner's hide method on any click of the view it is attached
 * to.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final ContactPartialView owner;

    HideClickListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
