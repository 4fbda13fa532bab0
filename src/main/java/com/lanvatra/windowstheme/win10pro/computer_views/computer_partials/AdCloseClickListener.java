/*
 * Handles the start menu's close control. It either hides the menu at once or shows an ad first,
 * and in both cases it then clears the start highlight in the main activity.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;

class AdCloseClickListener implements View.OnClickListener {
    final StartMenuView owner;

    AdCloseClickListener(StartMenuView owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // Premium users or offline devices close directly; everyone else sees an ad first
        if (PremiumState.getInstance().isPremium() || !ComputerConnectedInternetReceivers.isNetworkAvailable((Context) this.owner.context)) {
            this.owner.hide();
        } else {
            // owner.context must be an Activity, or this cast throws.
            AdManager.showAd((Activity) this.owner.context, "ad_close_start");
        }
        MainActivities.getInstance().setStartHighlight(false);
    }
}
