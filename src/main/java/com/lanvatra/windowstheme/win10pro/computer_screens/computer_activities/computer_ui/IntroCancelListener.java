/*
 * Button listener for an intro-screen alert that only cancels the dialog, so any cancel listener
 * on it runs and nothing else changes.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.content.DialogInterface;

class IntroCancelListener implements DialogInterface.OnClickListener {
    final IntroductionActivities activity;

    IntroCancelListener(IntroductionActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
