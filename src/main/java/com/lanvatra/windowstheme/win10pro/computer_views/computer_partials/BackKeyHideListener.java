package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.KeyEvent;
import android.view.View;

class BackKeyHideListener implements View.OnKeyListener {
    final VolumeTaskbarView owner;

    BackKeyHideListener(VolumeTaskbarView volumeTaskbarView) {
        owner = volumeTaskbarView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only back (4) on key up (action 1) hides the panel; every key is consumed either way.
        if (event.getAction() != 1 || keyCode != 4) {
            return true;
        }
        owner.hide();
        return true;
    }
}
