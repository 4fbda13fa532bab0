/*
 * Dialog button callback for the theme detail screen whose only effect is to dismiss the dialog
 * that fired it, leaving the activity's layouts untouched.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DetailDismissListener implements MaterialDialog.SingleButtonCallback {
    final DetailThemeActivities activity;

    DetailDismissListener(DetailThemeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
        dialog.dismiss();
    }
}
