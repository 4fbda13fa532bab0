/*
 * Cancel action of a DeleteDialog: it only dismisses it, while ConfirmRecycleClickListener is the
 * action that moves the selection to the recycle bin.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.DeleteDialog;

class SecondDialogDismissListener implements View.OnClickListener {
    final FileManagerView owner;
    final DeleteDialog dialog;

    SecondDialogDismissListener(FileManagerView fileManager, DeleteDialog deleteDialog) {
        owner = fileManager;
        dialog = deleteDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
