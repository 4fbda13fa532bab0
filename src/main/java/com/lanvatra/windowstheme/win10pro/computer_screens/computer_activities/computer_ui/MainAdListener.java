/*
 * Ad callback for the main desktop screen that ties ad lifecycle events to desktop panels and a
 * loading dialog. Close events hide the matching panel, and a shown ad brings up the loading
 * dialog under the ad's activity. A hidden ad dismisses that dialog again.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.app.Activity;

import com.lanvatra.windowstheme.win10pro.helpers.AdManager;

class MainAdListener implements AdManager.AdCallback {
    final MainActivities activity;

    MainAdListener(MainActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onAdEvent(Activity activity, String event) {
        // Events raised for any other activity type are ignored. The panel is always hidden on the
        // stored field, not on the parameter that shadows it.
        if (activity instanceof MainActivities) {
            if (event.equals("run_app")) {
                return;
            }
            if (event.equals("ad_close_file_manager")) {
                this.activity.desktopView.hideFileManager();
            } else if (event.equals("ad_close_start")) {
                this.activity.taskBarView.hideStartMenu();
            } else if (event.equals("ad_close_note")) {
                this.activity.taskBarView.hideActions();
            } else if (event.equals("ad_close_date")) {
                this.activity.taskBarView.hideClock();
            }
        }
    }

    @Override
    public void onAdShown(Activity ownerActivity) {
        if (!this.activity.isFinishing() && this.activity.loadingDialog != null) {
            this.activity.loadingDialog.setOwnerActivity(ownerActivity);
            this.activity.loadingDialog.show();
        }
    }

    @Override
    public void onAdHidden(Activity activity) {
        // Uses the same guards as onAdShown; dismiss is wrapped so any exception it throws is
        // printed instead of propagating.
        if (!this.activity.isFinishing() && this.activity.loadingDialog != null) {
            try {
                this.activity.loadingDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAdCleared() {
    }
}
