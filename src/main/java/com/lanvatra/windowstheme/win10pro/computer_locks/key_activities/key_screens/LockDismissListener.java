/*
 * Dismiss callback for the create-password dialog: it sets the activity's password switch from the
 * stored password-enabled flag, so the switch matches what the dialog saved.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens;

import android.content.DialogInterface;

import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

class LockDismissListener implements DialogInterface.OnDismissListener {
    final KeyMainActivities activity;

    LockDismissListener(KeyMainActivities activities) {
        this.activity = activities;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (ThemeColors.isPasswordEnabled(activity)) {
            activity.setPassSwitch.setChecked(true);
        } else {
            activity.setPassSwitch.setChecked(false);
        }
    }
}
