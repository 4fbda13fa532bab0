/*
 * Dismiss listener for a main-screen dialog that asks for READ_CONTACTS as soon as the dialog
 * closes, however it was closed.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

class MainDismissListener implements DialogInterface.OnDismissListener {
    final MainActivities activity;

    MainDismissListener(MainActivities activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onDismiss(DialogInterface dialog) {
        // The activity's onRequestPermissionsResult receives request code 12; this runtime call
        // exists only from API 23.
        this.activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 12);
    }
}
