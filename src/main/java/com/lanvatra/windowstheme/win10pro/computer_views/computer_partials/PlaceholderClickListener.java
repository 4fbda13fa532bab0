/*
 * Click handler holding the contact panel as its owner; the onClick body is empty, so a click
 * triggers no action.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final ContactPartialView owner;

    PlaceholderClickListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onClick(View v) {
    }
}
