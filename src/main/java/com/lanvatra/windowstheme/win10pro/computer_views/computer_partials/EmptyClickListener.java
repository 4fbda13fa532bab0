/*
 * Click listener whose onClick does nothing; setting it makes the view consume its clicks with no
 * effect.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final StartMenuView menu;

    EmptyClickListener(StartMenuView startMenuView) {
        menu = startMenuView;
    }

    @Override
    public void onClick(View view) {
    }
}
