/*
 * Handles key events for the start menu. When Back is released, a non-premium user with a network
 * sees the close ad. Otherwise the menu hides.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;

class BackKeyListener implements View.OnKeyListener {
    final StartMenuView menu;

    BackKeyListener(StartMenuView startMenuView) {
        menu = startMenuView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Every key event returns true, Back or not, so none reaches other handlers. Only the up
        // action of Back goes on past this check.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (!PremiumState.getInstance().isPremium()) {
            if (ComputerConnectedInternetReceivers.isNetworkAvailable(menu.context)) {
                AdManager.showAd((Activity) menu.context, "ad_close_start");
                return true;
            }
        }
        menu.hide();
        return true;
    }
}
