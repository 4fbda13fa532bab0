/*
 * Handles keys for the notification panel, acting only on release of the back key while consuming
 * every key event. For a non-premium user with network access, back shows the ad_close_note ad and
 * leaves the panel open; otherwise it calls hidePanel. owner.context must be an Activity, because
 * the ad call casts it.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;

class NoteKeyListener implements View.OnKeyListener {
    final TaskbarNoteView owner;

    NoteKeyListener(TaskbarNoteView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }

        if (!PremiumState.getInstance().isPremium() && ComputerConnectedInternetReceivers.isNetworkAvailable(owner.context)) {
            AdManager.showAd((Activity) owner.context, "ad_close_note");
        } else {
            owner.hidePanel();
        }

        return true;
    }
}
