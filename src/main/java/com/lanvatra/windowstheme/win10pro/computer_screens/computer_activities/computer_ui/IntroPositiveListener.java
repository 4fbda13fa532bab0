/*
 * Positive button listener for an intro-screen alert that cancels the dialog first and then sends
 * the user to the app's settings through openAppSettings.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.content.DialogInterface;

class IntroPositiveListener implements DialogInterface.OnClickListener {
    final IntroductionActivities activity;

    IntroPositiveListener(IntroductionActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        this.activity.openAppSettings();
    }
}
