package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for the file manager: it calls handleBack when the back key is released, and it
 * reports every key, of any code or action, as consumed, so no key event goes on to later
 * handlers.
 */
class FileManagerBackKeyListener implements View.OnKeyListener {
    final FileManagerView owner;

    FileManagerBackKeyListener(FileManagerView fileManager) {
        owner = fileManager;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e(FileManagerView.TAG, "");
            owner.handleBack();
        }

        return true;
    }
}
