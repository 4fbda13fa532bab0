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
        // Only back on key up hides the panel; every key is consumed either way.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        owner.hide();
        return true;
    }
}
